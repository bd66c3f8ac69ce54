package com.norvabex.sspsdk.internal;

/**
 * States of a reward card's download hint: -1 none, 0 idle, 1 downloading (heart shown).
 */
public final class CardState {
    private CardState() {
    }

    public static int of(int state) {
        return state < -1 ? -1 : Math.min(state, 1);
    }
}

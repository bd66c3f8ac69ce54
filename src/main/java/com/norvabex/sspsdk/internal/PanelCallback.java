package com.norvabex.sspsdk.internal;

/**
 * When the landing page in a reward card changes height, the card's download hint follows
 * (state 1 when expanded to the larger size, 0 otherwise).
 */
public final class PanelCallback implements ResultCallback2 {
    public final AdWebCardView card;

    public PanelCallback(AdWebCardView card) {
        this.card = card;
    }

    @Override
    public void onResult(Object result) {
        int height = result instanceof Integer ? (Integer) result : 0;
        int[] sizes = card.sizes;
        boolean large = sizes != null && sizes.length > 1 && height == sizes[1] && sizes[1] != sizes[0];
        card.updateState(CardState.of(large ? 1 : 0));
    }
}

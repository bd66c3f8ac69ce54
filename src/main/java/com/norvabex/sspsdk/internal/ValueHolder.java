package com.norvabex.sspsdk.internal;

/**
 * Holds one AdViewImpression, fixed when the holder is built.
 */
public final class ValueHolder {
    public final AdViewImpression target;

    public ValueHolder(AdViewImpression imageHolder) {
        this.target = imageHolder;
    }
}

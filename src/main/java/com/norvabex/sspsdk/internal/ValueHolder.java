package com.norvabex.sspsdk.internal;

/**
 * Holds one ImageHolder, fixed when the holder is built.
 */
public final class ValueHolder {
    public final ImageHolder target;

    public ValueHolder(ImageHolder imageHolder) {
        this.target = imageHolder;
    }
}

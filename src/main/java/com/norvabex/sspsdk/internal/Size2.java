package com.norvabex.sspsdk.internal;

/**
 * The outcome of one network request as ResultCallback receives it.
 */
public final class Size2 {
    // HTTP status code of a failed request (-1 when it threw, -4 on a timeout); 0 on success
    public int index;
    // number of attempts made
    public final int height;
    // time the last attempt took, in ms
    public final int width;

    public Size2(int index, int width, int height) {
        this.index = index;
        this.width = width;
        this.height = height;
    }

    public Size2(int width, int height) {
        this.height = height;
        this.width = width;
    }
}

package com.norvabex.sspsdk.internal;

public final class Size2 {

    // 分辨率index
    public int index;

    // 分辨率高
    public final int height;

    // 分辨率宽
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

package com.norvabex.sspsdk.internal;

import android.view.View;

public final class AdSlotInfo {
    public int startX = -1;
    public int startY = -1;
    public int widthPx;
    public int heightPx;
    public long startTime = -1L;
    public String title;
    public View view;
    /** How often an exposure tracker checks the view, in ms. */
    public int checkInterval = 200;
}

package com.norvabex.sspsdk.internal;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners on one side: mode 1 top only, 2 left only, 3 top and bottom (all), else all.
 */
public final class ColorRadiusOutlineProvider extends ViewOutlineProvider {
    public final int mode;
    public final float radius;

    public ColorRadiusOutlineProvider(int mode, float radius) {
        this.mode = mode;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        int r = (int) radius;
        switch (mode) {
            case 1:
                outline.setRoundRect(0, 0, w, h + r, radius);
                break;
            case 2:
                outline.setRoundRect(0, 0, w + r, h, radius);
                break;
            default:
                outline.setRoundRect(0, 0, w, h, radius);
        }
    }
}

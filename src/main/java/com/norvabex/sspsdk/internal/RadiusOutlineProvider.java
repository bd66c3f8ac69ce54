package com.norvabex.sspsdk.internal;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to rounded corners of a radius.
 */
public final class RadiusOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RadiusOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}

package com.norvabex.sspsdk.internal;

import android.graphics.drawable.Drawable;

/**
 * A progress layer's drawable, tinted on its own (mutate before tinting).
 */
public final class TintedDrawable extends StateBackedDrawable {
    public TintedDrawable(Drawable drawable) {
        super(drawable);
    }
}

package com.norvabex.sspsdk.internal;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * A drawable over another whose constant state (DrawableState) hands out this same instance.
 */
public class StateBackedDrawable extends DrawableWrapper {
    public StateBackedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public ConstantState getConstantState() {
        return new DrawableState(this);
    }
}

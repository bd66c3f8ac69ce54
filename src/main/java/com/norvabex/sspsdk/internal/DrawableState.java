/*
 * Drawable constant state that hands back the one drawable it wraps.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {

    public final StateBackedDrawable drawable;

    public DrawableState(StateBackedDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final Drawable newDrawable() {
        // Returns the same instance every time, so drawables made from this state share all of
        // their state.
        return drawable;
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }
}

/*
 * When an animation ends, clears the container's background and detaches the view from whatever
 * parent it has at that moment, which need not be the container.
 */
package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ViewRemoveListener extends AnimatorListenerAdapter {


    public final FrameLayout container;
    public final View view;

    public ViewRemoveListener(FrameLayout container, View view) {

        this.container = container;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        container.setBackgroundColor(Color.TRANSPARENT);

        // The parent check makes the removal a no-op for a view that is already detached, e.g. on
        // a second end callback.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

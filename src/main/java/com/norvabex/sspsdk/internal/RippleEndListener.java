package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the ripple's view again when its animation ends.
 */
public final class RippleEndListener extends AnimatorListenerAdapter {
    public final View target;

    public RippleEndListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (target != null) {
            target.setAlpha(0f);
        }
    }
}

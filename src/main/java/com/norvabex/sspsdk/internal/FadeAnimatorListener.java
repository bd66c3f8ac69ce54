package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Leaves a view fully shown when its animation ends or is cancelled.
 */
public final class FadeAnimatorListener extends AnimatorListenerAdapter {
    public final View target;

    public FadeAnimatorListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (target != null) {
            target.setAlpha(1f);
            target.setRotation(0f);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}

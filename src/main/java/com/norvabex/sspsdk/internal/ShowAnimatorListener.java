package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

/**
 * When the card's show animation ends, the card starts pulsing.
 */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final RewardInteractiveView view;
    public final LinearLayout content;

    public ShowAnimatorListener(RewardInteractiveView view, LinearLayout content) {
        this.view = view;
        this.content = content;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.destroyed) {
            RewardInteractiveView.startPulse(view, content);
        }
    }
}

/*
 * Animator update listener that copies each frame's integer value into a ProgressView's progress
 * field and asks for a redraw.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;

public final class InvalidateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final ProgressView progressView;

    public InvalidateAnimatorListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Needs an Integer-valued animator such as ValueAnimator.ofInt, otherwise the cast throws.
        this.progressView.progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // postInvalidate may be called off the UI thread; the redraw happens on a later frame.
        this.progressView.postInvalidate();
    }
}

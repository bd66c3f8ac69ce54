/*
 * Copies each frame value of a ValueAnimator into a QyRingView as its progress.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;

import com.norvabex.sspsdk.component.interaction.QyRingView;

public final class RingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final QyRingView ringView;

    public RingAnimatorListener(QyRingView ringView) {
        this.ringView = ringView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float, as produced by ValueAnimator.ofFloat; any other type
        // fails this cast.
        float progress = (float) animation.getAnimatedValue();
        ringView.setProgress(progress);
    }
}

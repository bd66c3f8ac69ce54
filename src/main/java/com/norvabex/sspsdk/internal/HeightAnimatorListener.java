/*
 * Animator update listener that resizes an AdWebCardView's height on each frame.
 */
package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AdWebCardView cardView;

    public HeightAnimatorListener(AdWebCardView adWebCardView) {
        this.cardView = adWebCardView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = this.cardView.getLayoutParams();
        // Needs a Float-valued animator such as ValueAnimator.ofFloat; the value is truncated, so
        // 120.9 becomes 120, and reassigning the params makes the view lay out again at the new
        // height.
        layoutParams.height = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.cardView.setLayoutParams(layoutParams);
    }
}

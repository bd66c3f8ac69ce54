/*
 * Builds ObjectAnimator effects for a view. pulseScale, wobble and scaleAndFade return an
 * AnimatorSet that is set up but not started and that repeats forever, so the caller must start it
 * and later cancel or end it. animateProperty and fadeIn start a one-shot animation at once. All
 * of them drive standard View properties by name, so the view's own setters are called on every
 * frame.
 */
package com.norvabex.sspsdk.internal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

public abstract class AnimatorUtil {
    /**
     * Each axis goes 1 → scale → 1 over 1000 ms. The path is symmetric, so REVERSE mode plays the
     * same pulse backward and the loop never jumps. For example, scaleX 1.1 swells the view by 10%
     * and back once per second.
     */
    @NonNull
    public static AnimatorSet pulseScale(@NonNull View target, float scaleX, float scaleY) {
        ObjectAnimator scaleXAnimator =
            ObjectAnimator.ofFloat(target, "scaleX", 1.0F, scaleX, 1.0F);
        scaleXAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setDuration(1000);

        ObjectAnimator scaleYAnimator =
            ObjectAnimator.ofFloat(target, "scaleY", 1.0F, scaleY, 1.0F);
        scaleYAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        return animatorSet;
    }

    /**
     * Rocks the view between 0 and 5 degrees of rotation, 300 ms each way, eased at both ends.
     * FadeAnimatorListener is attached to the inner animator, so it gets that animator's events
     * rather than the set's.
     */
    @NonNull
    public static AnimatorSet wobble(@NonNull final View target) {
        // wobble animator
        ObjectAnimator wobbleAnimator =
            ObjectAnimator.ofFloat(target, View.ROTATION, 0F, 5F);
        wobbleAnimator.setDuration(300);
        wobbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        wobbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        wobbleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        wobbleAnimator.addListener(new FadeAnimatorListener(target));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(wobbleAnimator);

        return animatorSet;
    }

    /**
     * Over 1000 ms each axis grows from 1 to the given scale while alpha goes from 1 to
     * targetAlpha. RESTART then snaps all three back to their start values, which gives a
     * repeating ripple. The three share duration and repeat settings, so they stay in step.
     */
    @NonNull
    public static AnimatorSet scaleAndFade(
        @NonNull View target, final float scaleX, final float scaleY, final float targetAlpha) {
        ObjectAnimator scaleXAnimator =
            ObjectAnimator.ofFloat(target, "scaleX", 1.0F, scaleX);
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setDuration(1000);

        ObjectAnimator scaleYAnimator =
            ObjectAnimator.ofFloat(target, "scaleY", 1.0F, scaleY);
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setDuration(1000);

        ObjectAnimator alphaAnimator =
            ObjectAnimator.ofFloat(target, "alpha", 1.0F, targetAlpha);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setTarget(target);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);

        return animatorSet;
    }

    /**
     * Starts at once with the default interpolator. The property must name a float setter on the
     * view, e.g. "translationY" for setTranslationY, or the animator has nothing to call.
     */
    public static void animateProperty(View view, String property, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Always starts from alpha 0, so a view that is already visible blinks out and then fades back
     * in over 500 ms.
     */
    public static void fadeIn(View view) {
        ObjectAnimator showAnimator =
            ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        showAnimator.setDuration(500);
        showAnimator.setTarget(view);
        showAnimator.start();
    }
}

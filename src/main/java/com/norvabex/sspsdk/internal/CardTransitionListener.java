package com.norvabex.sspsdk.internal;

import android.transition.Transition;

/**
 * After the player has moved, the countdown button comes back on top.
 */
public final class CardTransitionListener implements Transition.TransitionListener {
    public final RewardAdView view;

    public CardTransitionListener(RewardAdView view) {
        this.view = view;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        view.countDownButton.bringToFront();
        view.requestLayout();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}

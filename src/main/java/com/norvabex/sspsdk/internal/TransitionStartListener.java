/*
 * Fades in the reward ad view's card as soon as a transition starts; other transition events fall
 * through to the base adapter.
 */
package com.norvabex.sspsdk.internal;

import android.transition.Transition;

public final class TransitionStartListener extends TransitionListenerAdapter {
    public final RewardAdView owner;

    public TransitionStartListener(RewardAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        AnimatorUtil.fadeIn(this.owner.cardView);
    }
}

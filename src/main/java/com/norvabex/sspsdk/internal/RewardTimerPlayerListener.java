package com.norvabex.sspsdk.internal;

/**
 * The video listener of a reward ad whose playback is timed by its PlaybackTimer: the start and
 * failures come from the video, progress and the end from the timer.
 */
public final class RewardTimerPlayerListener extends AdListenerAdapter {
    public final RewardAdView owner;

    public RewardTimerPlayerListener(RewardAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AdItem ad) {
        owner.onPlayStart();
    }

    @Override
    public void onSizeChanged(int what, int extra) {
        owner.playerListener.onSizeChanged(what, extra);
    }
}

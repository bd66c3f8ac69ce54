/*
 * Countdown for a reward ad view that reports playback progress on each tick and completes
 * playback when it finishes.
 */
package com.norvabex.sspsdk.internal;

public final class PlaybackTimer extends CountDownTimer2 {
    public final RewardAdView owner;

    public PlaybackTimer(RewardAdView view, long durationMs) {
        super(durationMs);
        this.owner = view;
    }

    @Override
    public final void onTick(long millisLeft) {
        RewardAdView view = this.owner;
        AdItem adInfo = view.adItem;
        PlayerEventListener playerListener = view.playerListener;
        long totalDuration = adInfo.durationMs;
        // Progress is elapsed time measured against the item's duration: 15000 ms total with 4000
        // ms left reports 11000 ms.
        playerListener.onPlayProgress(adInfo, totalDuration, totalDuration - millisLeft);
    }

    @Override
    public final void onFinish() {
        this.owner.playComplete();
    }
}

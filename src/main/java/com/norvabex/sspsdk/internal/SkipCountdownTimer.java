/*
 * Fills a RewardAdView's progress as time runs out, then reports a skip.
 */
package com.norvabex.sspsdk.internal;

public final class SkipCountdownTimer extends CountDownTimer2 {
  public final RewardAdView countdownView;
  public final long durationMs;

  public SkipCountdownTimer(RewardAdView rewardAdView, long millisInFuture, long duration) {
    super(millisInFuture);
    this.countdownView = rewardAdView;
    this.durationMs = duration;
  }

  @Override
  public final void onTick(long millisRemain) {
    // Elapsed percent is 100 minus remaining percent, floored; e.g. durationMs 5000 with 3000 ms
    // left gives (300000 - 10) / 5000 = 59, so progress 41. durationMs must not be 0.
    int left = (int) ((millisRemain * 100L - 10L) / this.durationMs);
    int right = 100 - left;
    countdownView.setProgress(right, false);
  }

  @Override
  public final void onFinish() {
    countdownView.setProgress(100, false);

    PlaybackCallback playbackCallback = (PlaybackCallback) countdownView.adListener;
    playbackCallback.onAdSkip();
  }
}

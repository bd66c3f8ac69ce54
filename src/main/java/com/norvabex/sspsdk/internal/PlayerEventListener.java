/*
 * Relays player events to a reward ad view. Loaded calls playComplete and error calls onPlayStart.
 * A size change after the show was reported ends play and reports a play error. Progress ticks
 * update the countdown button, progress bar, reward, pre-verify and stats.
 */
package com.norvabex.sspsdk.internal;

public final class PlayerEventListener extends AdListenerAdapter {
    public final RewardAdView owner;

    public PlayerEventListener(RewardAdView rewardAdView) {
        this.owner = rewardAdView;
    }

    @Override
    public void onAdLoaded(AdItem item) {
        owner.playComplete();
    }

    @Override
    public void onError(AdItem item) {
        owner.onPlayStart();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (!owner.showReported.get()) {
            return;
        }

        // The reward is verified before ending only when this is the last ad.
        if (owner.isLastAdFlag) {
            owner.rewardVerify(0);
        }

        owner.onPlayEnd();
        ((PlaybackCallback) owner.adListener).onError(4, "play error");
    }

    @Override
    public void onPlayProgress(AdItem item, long totalDuration, long progress) {

        int position = (int) progress;
        owner.countDownButton.updateProgress(position);
        owner.playCount = position / 1000;
        // Adding 10 before integer division rounds slightly up; for example, 4995 ms of 10000
        // gives (499500+10)/10000 = 49.
        int percent = (position * 100 + 10) / (int) totalDuration;
        owner.setProgress(percent, true);

        // playCount is in whole seconds, so the reward fires on every tick once the count reaches
        // totalDuration.
        if (owner.playCount >= owner.totalDuration) {
            owner.rewardVerify(0);
        }

        if (owner.adItem.preVerifyType == 1) {
            // Pre-verify fires once position reaches total seconds × 1000 minus the advance; for
            // example, 30 s with a 5000 ms advance fires from 25000 ms on.
            long timeRemains = owner.totalDuration * 1000 - owner.adItem.preVerifyAdvance;
            if (position >= timeRemains) {
                owner.sendPreVerify(0);
            }
        }

        StatsReporter.getInstance().reportProgress(position, owner.adItem);
        owner.switchPlayer(owner.playCount);
    }
}

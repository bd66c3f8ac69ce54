package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.unionsdk.QiAd;

/**
 * Passes a union reward ad's events to the app's listener, with the SDK's reports; the reward is
 * verified when the video completes or the ad closes.
 */
public final class RewardCallbackHelper implements QiAd.InteractionListener {
    public final RewardVideoAdImpl owner;

    public RewardCallbackHelper(RewardVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        StatsReporter.report(12, owner.ad);
        IQyRewardVideoAd.IAdInteractionListener listener = owner.interactionListener;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        StatsReporter.report(21, owner.ad);
        IQyRewardVideoAd.IAdInteractionListener listener = owner.interactionListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        owner.verifyReward(true);
        IQyRewardVideoAd.IAdInteractionListener listener = owner.interactionListener;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        owner.verifyReward(false);
        IQyRewardVideoAd.IAdInteractionListener listener = owner.interactionListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onError(int code, String message) {
        IQyRewardVideoAd.IAdInteractionListener listener = owner.interactionListener;
        if (listener != null) {
            listener.onVideoError(code, message);
        }
    }

    /** The union client's load failed. */
    public void onError(int code, String message, AdLoadCallback3 callback) {
        callback.onError(code, message);
    }
}

package com.norvabex.sspsdk.internal;

/**
 * The answer of a reward ad's reward URL: delivered, or not (then the manual claim dialog shows).
 */
public final class RewardFetchListener {
    public final RewardAdView view;

    public RewardFetchListener(RewardAdView view) {
        this.view = view;
    }

    public void onFetched(boolean delivered) {
        if (delivered) {
            Logger2.log("ssp_reward", "reward delivered", null);
            return;
        }
        view.post(() -> RewardAdView.showExtraDialog(view));
    }
}

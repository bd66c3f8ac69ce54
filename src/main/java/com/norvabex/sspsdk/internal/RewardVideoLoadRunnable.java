/*
 * Runnable that hands a loaded reward video ad to the owning AdLoadCallback3's listener, so the
 * delivery can be posted to another thread.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;

public final class RewardVideoLoadRunnable implements Runnable {
    public final AdLoadCallback3 owner;
    public final IQyRewardVideoAd ad;

    public RewardVideoLoadRunnable(AdLoadCallback3 callback, IQyRewardVideoAd rewardVideoAd) {
        this.owner = callback;
        this.ad = rewardVideoAd;
    }

    @Override
    public final void run() {
        this.owner.listener.onRewardVideoAdLoad(this.ad);
    }
}

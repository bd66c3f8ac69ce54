package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;

import java.util.List;

/**
 * The union client's answer for a reward ad: its ad (then the reward ad is delivered) or an
 * error; both are reported with the load time.
 */
public final class RewardTemplateAdListener implements QiClient.NativeAdListener {
    public final RewardVideoAdImpl owner;
    public final AdItem ad;
    public final AdLoadCallback3 callback;
    public final long startTime;

    public RewardTemplateAdListener(RewardVideoAdImpl owner, AdItem ad, AdLoadCallback3 callback, long startTime) {
        this.owner = owner;
        this.ad = ad;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onNativeAdLoad(List ads) {
        long cost = System.currentTimeMillis() - startTime;
        if (ads == null || ads.isEmpty() || !(ads.get(0) instanceof QiAd)) {
            onError(12, "adn returned no ad");
            return;
        }
        // A result that arrives after destroy is released, not kept or delivered.
        if (owner.destroyed.get()) {
            ((QiAd) ads.get(0)).destroy();
            return;
        }
        owner.qiAd = (QiAd) ads.get(0);
        owner.qiAd.setInteractionListener(owner.callback);
        AdReporter.getInstance().reportAdLoadResult(ad, cost, "", 0, true);
        callback.onLoad(owner);
    }

    @Override
    public void onError(int code, String message) {
        long cost = System.currentTimeMillis() - startTime;
        AdReporter.getInstance().reportAdLoadResult(ad, cost, message, code, false);
        callback.onError(12, AdUtils.buildErrorMessage(message, ad.adnType, code));
    }
}

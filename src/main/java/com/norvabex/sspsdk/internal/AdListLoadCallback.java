package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;

/**
 * The ad server's answer to a reward request: the SDK's own ads become one reward ad shown on
 * QyRewardActivity (several ads play one after another in the default mode); an ad of another
 * network goes through the union client (RewardVideoAdImpl).
 */
public final class AdListLoadCallback extends RewardVideoCallback implements AdLoadCallback {
    public final boolean defaultMode;
    public final Context context;
    public final QyAdSlot slot;

    public AdListLoadCallback(AdLoadCallback3 callback, boolean defaultMode, Context context, QyAdSlot slot) {
        super(callback);
        this.defaultMode = defaultMode;
        this.context = context;
        this.slot = slot;
    }

    @Override
    public void onAdResponse(AdResponse response) {
        ArrayList<AdItem> ads = response != null ? response.ads : null;
        if (ads == null || ads.isEmpty()) {
            onAdError(response, 4, "no ad.");
            return;
        }
        AdItem first = ads.get(0);
        if (first.adnType != 0) {
            new RewardVideoAdImpl(context, slot, first, callback);
            return;
        }
        ArrayList<AdItem> own = new ArrayList<>();
        for (AdItem ad : ads) {
            if (ad.adnType == 0) {
                own.add(ad);
            }
            if (!defaultMode) {
                break;
            }
        }
        callback.onLoad(new SspRewardVideoAd(slot, own));
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        callback.handler.post(new ErrorCallbackRunnable(this, code, message));
    }
}

package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What every reward video ad shares: its slot and ad, the app's listener, the shown flag, and the
 * auction results (win/loss) reported back.
 */
public abstract class RewardVideoAdImpl2 implements IQyRewardVideoAd {
    public final QyAdSlot slot;
    public final AdItem ad;
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public IQyRewardVideoAd.IAdInteractionListener interactionListener;

    public RewardVideoAdImpl2(QyAdSlot slot, AdItem ad) {
        this.slot = slot;
        this.ad = ad;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public Map<String, Object> getAdExtra() {
        Map<String, Object> extra = ad.getAdExtra();
        return extra != null ? extra : new HashMap<>();
    }

    @Override
    public long getAdId() {
        return ad.adId;
    }

    @Override
    public void win(Map<String, String> params) {
        StatsReporter.report(70, ad, params);
    }

    @Override
    public void loss(Map<String, String> params) {
        StatsReporter.report(71, ad, params);
    }
}

package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Intent;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A reward ad of the SDK's own ads: shown on QyRewardActivity, which plays the ads in turn and
 * tells this ad's listener.
 */
public final class SspRewardVideoAd extends RewardVideoAdImpl2 {
    /** Ads being shown, by the key QyRewardActivity gets in its intent. */
    public static final ConcurrentHashMap<String, SspRewardVideoAd> showing = new ConcurrentHashMap<>();
    public static final String EXTRA_KEY = "qy_reward_key";

    public final ArrayList<AdItem> ads;
    public final String key;

    public SspRewardVideoAd(QyAdSlot slot, List<AdItem> ads) {
        super(slot, ads.get(0));
        this.ads = new ArrayList<>(ads);
        this.key = ad.impressionId + "_" + System.nanoTime();
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        if (activity == null || !shown.compareAndSet(false, true)) {
            return false;
        }
        showing.put(key, this);
        Intent intent = new Intent(activity, QyRewardActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean isValid() {
        return !shown.get() && ad.expireTime >= System.currentTimeMillis();
    }

    @Override
    public void destroy() {
        showing.remove(key);
        interactionListener = null;
    }
}

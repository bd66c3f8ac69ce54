package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Intent;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A full-screen ad of the SDK's own ads: shown on QyTrueViewActivity (FullScreenAdView).
 */
public final class SspFullScreenAd implements IQyFullScreenAd {
    public static final ConcurrentHashMap<String, SspFullScreenAd> showing = new ConcurrentHashMap<>();
    public static final String EXTRA_KEY = "qy_full_screen_key";

    public final BaseAdView adView;
    public final String key;
    public final AtomicBoolean shown = new AtomicBoolean(false);

    public SspFullScreenAd(BaseAdView adView) {
        this.adView = adView;
        this.key = adView.adInfo.impressionId + "_" + System.nanoTime();
    }

    @Override
    public void showAd(Activity activity) {
        if (activity == null || !shown.compareAndSet(false, true)) {
            return;
        }
        showing.put(key, this);
        Intent intent = new Intent(activity, QyTrueViewActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        activity.startActivity(intent);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        adView.clickHandler.adInteractionListener = listener;
    }

    @Override
    public boolean isValid() {
        return !shown.get() && adView.adInfo.expireTime >= System.currentTimeMillis();
    }

    @Override
    public Map getAdExtra() {
        return adView.adInfo.getAdExtra();
    }

    @Override
    public void win(Map map) {
        adView.adInfo.onWin(map);
    }

    @Override
    public void loss(Map map) {
        adView.adInfo.onLoss(map);
    }

    @Override
    public void destroy() {
        showing.remove(key);
        adView.destroy();
    }
}

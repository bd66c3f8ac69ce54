/*
 * Adapts a union-SDK ad object and its ad data to the public full-screen ad interface. Showing and
 * destroying go to the QiAd, bidding win and loss go to the ad data, and validity depends on the
 * DSP type. Interaction events from the QiAd reach the stored listener through the adapter
 * registered in the constructor.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

import java.util.Map;

public final class FullScreenAdWrapper implements IQyFullScreenAd {
    public final AdItem adData;
    public AdInteractionListener listener;
    public QiAd qiAd;

    public FullScreenAdWrapper(AdItem adData, QiAd qiAd) {
        this.adData = adData;
        this.qiAd = qiAd;
        // qiAd must be non-null here, since the adapter is registered on it straight away.
        this.qiAd.setInteractionListener(new InteractionListenerAdapter(this));
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        qiAd.show(activity);
    }

    @Override
    public void destroy() {
        // Clearing qiAd makes a second destroy do nothing and makes isValid return false
        // afterwards.
        if (qiAd != null) {
            qiAd.destroy();
            qiAd = null;
        }
    }

    @Override
    public void loss(Map map) {
        this.adData.onLoss(map);

        StatsReporter.getInstance().report(0, this.adData);
    }

    @Override
    public void win(Map map) {
        this.adData.onWin(map);
    }

    @Override
    public Map getAdExtra() {
        return adData.getAdExtra();
    }

    @Override
    public boolean isValid() {
        // Type 5 ads judge freshness by their own expiry time, so an expireTime earlier than now
        // is invalid even while qiAd exists.
        if (adData.dspType == 5) {
            return qiAd != null && adData.expireTime >= System.currentTimeMillis();
        } else {
            return qiAd != null && qiAd.isValid();
        }
    }
}

/*
 * Exposes a loaded full-screen ad (an AdWrapper whose nativeAd is a QiAd) and its AdResponse as
 * IQyFullScreenAd. The constructor sends the QiAd's interaction events to an AdInteractionAdapter
 * built on this object; listener is the public field that setAdInteractionListener fills. showAd
 * reports "show" or "show_invalid" to TrackingManager, and loss sends bid-loss tracking for the
 * response's ad items.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.unionsdk.QiAd;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告实现类
 */
public final class FullScreenAdImpl implements IQyFullScreenAd {

    public final AdWrapper adWrapper;
    public final AdResponse adResponse;
    public AdInteractionListener listener;

    public FullScreenAdImpl(AdWrapper adWrapper, AdResponse adResponse) {
        this.adWrapper = adWrapper;
        this.adResponse = adResponse;

        // adWrapper.nativeAd must be a QiAd, or the cast on the next line throws
        // ClassCastException.
        AdInteractionAdapter adapter = new AdInteractionAdapter(this);
        ((QiAd) adWrapper.nativeAd).setInteractionListener(adapter);
    }

    @Override
    public void destroy() {
        if (adWrapper != null) {
            adWrapper.nativeAd.destroy();
        }
    }

    @Override
    public Map getAdExtra() {
        // tunnel is written into the wrapper's own extras map, so it stays for later calls; it is
        // added only when a response exists and tunnelling is enabled.
        if (adResponse != null && SdkConfig2.isTunnelEnabled()) {
            adWrapper.extras.put("tunnel", adResponse.tunnel);
        }
        return adWrapper.extras;
    }

    @Override
    public boolean isValid() {
        return adWrapper != null && adWrapper.nativeAd != null && adWrapper.nativeAd.isValid();
    }

    @Override
    public void loss(Map map) {
        // 广告竞价失败上报
        if (adResponse != null) {
            TrackingReporter reporter = TrackingReporter.getInstance();
            ArrayList adItems = adResponse.ads;
            if (adItems != null) {
                Object adnId = map.get("adnId");
                // hasAdnId is false when the map has no adnId or its string form is blank by
                // ByteStrings.isBlank.
                boolean hasAdnId = !(adnId == null || ByteStrings.isBlank(String.valueOf(adnId)));
                for (AdItem adItem : (ArrayList<AdItem>) adItems) {
                    // Only items carrying type-1 tracking are flagged and reported; others are
                    // left untouched.
                    if (adItem.hasTracking(1)) {
                        adItem.hasAdnId = hasAdnId;
                        reporter.sendTrackingType(1, adItem, "cupidTracking");
                    }
                }
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        QiAd qiAd = (QiAd) adWrapper.nativeAd;
        if (qiAd != null && qiAd.isValid()) {
            qiAd.show(activity);

            // Both outcomes report event 41 for the slot with "adt:7;" plus the wrapper's type
            // key; only the action differs, "show" versus "show_invalid".
            String showParam = "adt:7;" + adWrapper.getTypeKey();
            TrackingManager.getInstance().report(41, null, adWrapper.slotId, "show", showParam);
            return;
        }

        Logger2.log("ssp_sdk", "ad is invalid!!!!", null);
        String showParam = "adt:7;" + adWrapper.getTypeKey();
        TrackingManager.getInstance().report(41, null, adWrapper.slotId, "show_invalid", showParam);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void win(Map map) {
    }
}

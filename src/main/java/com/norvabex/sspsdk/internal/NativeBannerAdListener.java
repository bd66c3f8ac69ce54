/*
 * Bridges a network's native ad callbacks to a BannerLoader. Errors are formatted with the source
 * name and forwarded as code 12, and a loaded list becomes a BannerAdController wrapping the first
 * ad. Every callback except the empty-list case reports its result and elapsed time to
 * TrackingManager.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.List;

public final class NativeBannerAdListener implements QiClient.NativeAdListener {

    public final AdItem adSlot;
    public final BannerLoader parentListener;
    public final long startTime;

    public NativeBannerAdListener(BannerLoader listener, AdItem adSlot, long startTime) {
        this.parentListener = listener;
        this.adSlot = adSlot;
        this.startTime = startTime;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        final String errorMsg = AdUtils.formatError(msg, adSlot.sourceName, errorCode);

        Logger2.error("ssp_Banner", "loadTemplateAd(): error, adId:" + adSlot.adId + ";" + errorMsg, null);
        parentListener.listener.onError(12,
                errorMsg);

        // Elapsed time is measured from startTime: a request started at 1000 that fails at 1350
        // reports 350 ms.
        TrackingManager.getInstance().reportAdnResult(adSlot, System.currentTimeMillis() - startTime, msg, errorCode,
                false);
    }

    @Override
    public final void onNativeAdLoad(List nativeAdList) {
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            parentListener.listener.onError(12,
                    AdUtils.formatError("adn callback list is empty.",
                    adSlot.sourceName, -999));
        } else {
            // Only the first ad is used; any others in the list are ignored.
            BannerAd bannerAd =
                    new BannerAdController(parentListener.context, adSlot, (QiNativeAd) nativeAdList.get(0),
                            parentListener.config);

            // A controller without a view is reported as error 4, yet the tracking call below
            // still records success.
            if (bannerAd.bannerView != null) {
                parentListener.listener.onBannerAdLoad(bannerAd);
            } else {
                parentListener.listener.onError(4,
                        "create ad view error.");
            }

            TrackingManager.getInstance().reportAdnResult(adSlot, System.currentTimeMillis() - startTime, "", 0, true);
        }
    }
}

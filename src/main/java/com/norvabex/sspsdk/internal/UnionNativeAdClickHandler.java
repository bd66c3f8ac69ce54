package com.norvabex.sspsdk.internal;

import com.norvabex.unionsdk.QiNativeAd;

/**
 * The click handler of a union native full-screen ad: the network reports shows and clicks,
 * which are reported and passed on here.
 */
public final class UnionNativeAdClickHandler extends FullScreenAdClickHandler {
    public final QiNativeAd nativeAd;

    public UnionNativeAdClickHandler(AdItem ad, QiNativeAd nativeAd) {
        super(ad);
        this.nativeAd = nativeAd;
        if (nativeAd != null) {
            nativeAd.setAdEventListener(new NativeAdEventForwarder(this));
        }
    }

    public void onShow() {
        StatsReporter.report(12, ad);
        if (adInteractionListener != null) {
            adInteractionListener.onAdShow();
        }
    }

    public void onClick(ClickRequest request) {
        handleClickEvent(request);
    }
}

package com.norvabex.sspsdk.internal;

import android.view.View;

import com.norvabex.unionsdk.QiNativeAd;

public final class NativeAdEventListener implements QiNativeAd.AdEventListener {
    public final RewardAdView adView;

    /**
     * Button clicks and body clicks build the same GRAPHIC request, so both are reported alike.
     */
    public final void onAdButtonClick(View view, QiNativeAd ad) {
        AdItem ai = this.adView.adItem;
        TouchInfo ci = new TouchInfo();
        ci.view = view;
        ci.source = AdElementType.GRAPHIC;
        ci.label = AdUtils.getViewCoordinate(view);
        ClickRequest clickRequest = new ClickRequest(ci);
        this.adView.handleClick(clickRequest);
    }

    public final void onAdClicked(View view, QiNativeAd ad) {
        AdItem ai = this.adView.adItem;
        TouchInfo ci = new TouchInfo();
        ci.view = view;
        ci.source = AdElementType.GRAPHIC;
        ci.label = AdUtils.getViewCoordinate(view);
        ClickRequest clickRequest = new ClickRequest(ci);
        this.adView.handleClick(clickRequest);
    }

    /**
     * Show reporting is left entirely to the view's reportShow.
     */
    public final void onAdShow(QiNativeAd ad) {
        AdItem ai = this.adView.adItem;
        this.adView.reportShow();
    }

    /**
     * Status and video status changes are ignored.
     */
    public final void onAdStatusChanged(int status, QiNativeAd ad) {}
    public final void onAdVideoStatusChanged(int status, long current, long total, String message, QiNativeAd ad) {}

    public NativeAdEventListener(RewardAdView adView) {
        this.adView = adView;
    }
}

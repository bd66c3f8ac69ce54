package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyBanner;

/**
 * What a banner view reports to its BannerAd: clicks (handled and reported here), closes and
 * shows.
 */
public final class BannerViewCallback {
    public final BannerAd banner;

    public BannerViewCallback(BannerAd banner) {
        this.banner = banner;
    }

    public void onClick(ClickRequest request) {
        AdItem ad = banner.adData;
        IQyBanner.IAdInteractionListener listener = banner.interactionListener;
        if (request.clickArea == AdElementType.NEGATIVE || request.clickArea == AdElementType.CLOSE) {
            StatsReporter.report(25, ad, null);
            if (listener != null) {
                listener.onAdClose();
            }
            return;
        }
        StatsReporter.report(21, ad, AdUtils.buildClickParams(request, banner.bannerView));
        ClickHandler.handle(banner.context, ad, request);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onShow() {
        StatsReporter.report(12, banner.adData, null);
        if (banner.interactionListener != null) {
            banner.interactionListener.onAdShow();
        }
    }
}

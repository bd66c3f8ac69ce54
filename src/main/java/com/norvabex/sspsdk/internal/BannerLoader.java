package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;

/**
 * Turns a banner ad response into a BannerAd: the first ad is rendered by the SDK, or loaded
 * from its ad network when it is a network ad.
 */
public final class BannerLoader implements AdLoadCallback {
    public final BannerAdCallback listener;
    public final Context context;
    public final QyAdSlot config;

    public BannerLoader(BannerAdCallback listener, Context context, QyAdSlot config) {
        this.listener = listener;
        this.context = context;
        this.config = config;
    }

    @Override
    public void onAdResponse(AdResponse response) {
        ArrayList<AdItem> ads = response.ads;
        if (ads == null || ads.isEmpty()) {
            listener.onError(3, "no ad");
            return;
        }
        AdItem ad = ads.get(0);
        if (ad.adnType != 0) {
            try {
                QiClient client = QiClientFactory.getQiClient(ad.adnType, context);
                QiSlot slot = new QiSlot.Builder().codeId(ad.codeId).count(1).adType(6).token(ad.getToken()).build();
                client.loadTemplateAd(slot, new NativeBannerAdListener(this, ad, System.currentTimeMillis()));
            } catch (Throwable e) {
                listener.onError(12, AdUtils.formatError("adn type not support!", ad.sourceName, -999));
            }
            return;
        }
        BannerAd banner = new BannerAd(context, config, ad);
        if (banner.bannerView != null) {
            listener.onBannerAdLoad(banner);
        } else {
            listener.onError(4, "create ad view error.");
        }
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        listener.onError(code, message);
    }
}

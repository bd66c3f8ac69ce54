/*
 * Starts one ad request as soon as it is constructed and routes the result to a full-screen load
 * adapter. The constructor resolves a client for the source's adn type and requests a single ad,
 * using the template call for ad type 6 and the plain call otherwise. Loaded ads are wrapped for
 * the adapter's callback, and native ads get a controller whose image is downloaded first. Errors
 * are logged and forwarded, and each outcome reports the time elapsed since construction.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.SystemClock;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

/**
 * 自定义广告回调
 */
public final class AdLoadCallback2 implements QiClient.AdListener, QiClient.NativeAdListener {
    public final Context context;
    public final QyAdSlot slot;
    public final AdItem adSource;
    public final FullScreenLoadAdapter listener;
    /**
     * Set during field initialization, before the constructor body runs, so reported durations
     * include the client lookup.
     */
    public final Long startTime = SystemClock.elapsedRealtime();

    public AdLoadCallback2(
            int adType, AdItem adSource, QyAdSlot slot,
            Context context, FullScreenLoadAdapter listener) {
        this.listener = listener;
        this.adSource = adSource;
        this.context = context;
        this.slot = slot;

        QiClient qiClient;
        try {
            qiClient = QiClientFactory.getQiClient(adSource.adnType, context);
        } catch (Throwable e) {
            onError(-999, "adn type not support!");
            return;
        }

        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(adSource.codeId)
                .count(1)
                .adType(adType)
                .token(adSource.getToken())
                .build();

        if (6 == adType) {
            qiClient.loadTemplateAd(qiSlot, this);
        } else {
            qiClient.loadAd(qiSlot, this);
        }
    }

    @Override
    public void onAdLoad(List ca) {
        // Only the first ad in the list is used.
        listener.callback.onAdLoaded(
                new FullScreenAdWrapper(this.adSource, (QiAd) ca.get(0)));

        AdReporter.getInstance();
        AdReporter.reportLoadResult(
                adSource, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }

    @Override
    public void onError(int code, String msg) {
        String errMsg = AdUtils.buildErrorMessage(msg, adSource.adnType, code);
        Logger2.e("ssp_fullscreen", "loadTemplateAd(): error, adId:" + adSource.adId + ";" + errMsg, null);
        // The adapter always gets code 12 with the message built by AdUtils, while the report
        // keeps the raw message and network code.
        listener.onError(12, errMsg);

        AdReporter.getInstance();
        AdReporter.reportLoadResult(
                adSource, SystemClock.elapsedRealtime() - startTime, msg, code, false);
    }

    @Override
    public void onNativeAdLoad(List nA) {
        QiNativeAd nativeAd = (QiNativeAd) nA.get(0);
        NativeAdController controller = new NativeAdController(adSource, slot, nativeAd,
                context, new UnionNativeAdClickHandler(adSource, nativeAd));
        AdCallbackWrapper qyAdCallback = new AdCallbackWrapper(this, controller);

        // Set the image view listener, then load the image url.
        QYNiceImageView qyNiceImageView = new QYNiceImageView(context);
        // The listener is attached before the URL is set, so a download that finishes right away
        // still reaches it.
        qyNiceImageView.setLoadListener(
                new CreativeDownloadCallback(
                        controller,
                        qyNiceImageView,
                        qyAdCallback));
        qyNiceImageView.setImageUrl(adSource.getImageUrl());

        controller.imageView = qyNiceImageView;
        AdReporter.getInstance();
        // Success is reported once the native data arrives, not when the image has finished
        // downloading.
        AdReporter.reportLoadResult(adSource, SystemClock.elapsedRealtime() - startTime, "", 0, true);
    }
}

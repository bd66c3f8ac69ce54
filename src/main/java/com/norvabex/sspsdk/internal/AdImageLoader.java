/*
 * Starts loading the creative of a full-screen ad item and reports back through a
 * FullScreenAdCallback. Video items are handed to an AdLoadCallback2 together with the ad type
 * configured for this slot and item. Other items get a BaseAdView whose cover is a
 * QYNiceImageView, and the image download result flows through CreativeDownloadCallback into an
 * AdLoadAdapter that wraps the caller's callback.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

public abstract class AdImageLoader {
    public static void load(QyAdSlot qyAdSlot, AdItem adInfo, Context context, FullScreenAdCallback fullScreenAdCallback) {
        if (adInfo.isVideo()) {
            UnionConfig config = UnionConfig.getInstance();
            int adType = config.getSlotAdType(qyAdSlot.getCodeId(), adInfo.codeId);
            new AdLoadCallback2(adType, adInfo, qyAdSlot, context, new FullScreenLoadAdapter(fullScreenAdCallback, adInfo));
        } else {
            FullScreenAdClickHandler clickHandler = new FullScreenAdClickHandler(adInfo);
            BaseAdView adView = new BaseAdView(adInfo, qyAdSlot, context, clickHandler);
            AdLoadAdapter callback = new AdLoadAdapter(fullScreenAdCallback, adView, adInfo);
            QYNiceImageView imageView = new QYNiceImageView(context);
            CreativeDownloadCallback downloadCallback = new CreativeDownloadCallback(adView, imageView, callback);
            // The listener is attached before the URL is set, so the outcome of the download
            // started on the next line reaches the callback.
            imageView.setLoadListener(downloadCallback);
            imageView.setImageUrl(adInfo.getImageUrl());
            adView.coverView = imageView;
        }
    }
}

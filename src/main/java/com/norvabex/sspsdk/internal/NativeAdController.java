/*
 * Ad view that keeps a QiNativeAd alongside the base view state and releases it when destroyed.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiNativeAd;

public final class NativeAdController extends BaseAdView {
    public QiNativeAd nativeAd;

    public NativeAdController(AdItem adItem, QyAdSlot qyAdSlot, QiNativeAd qiNativeAd, Context context, UnionNativeAdClickHandler clickHandler) {
        super(adItem, qyAdSlot, context, clickHandler);
        this.nativeAd = qiNativeAd;
    }

    @Override
    public final void destroy() {
        // Nulling the field after destroy means a second call skips the native destroy entirely.
        QiNativeAd qiNativeAd = this.nativeAd;
        if (qiNativeAd != null) {
            qiNativeAd.destroy();
            this.nativeAd = null;
        }
    }
}

// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the container of a native ad the app
// lays out itself. Binding an ad counts as its show; the custom view becomes its click target.
package com.elravo.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View customView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCustomView(View view) {
        if (customView == view) return;
        if (customView != null) removeView(customView);
        customView = view;
        if (view != null && view.getParent() == null) addView(view);
        if (nativeAd != null && view != null) nativeAd.setCustomView(view);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (customView != null) ad.setCustomView(customView);
        ad.setNativeView(this);
    }

    public void bindAdView(NativeAd ad, View view) {
        setCustomView(view);
        setNativeAd(ad);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        if (nativeAd != null) nativeAd.unregister();
        nativeAd = null;
        customView = null;
        removeAllViews();
    }
}

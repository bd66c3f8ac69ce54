// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the view of a native ad's icon. The
// stand-in loads no images; the icon view names the ad for accessibility and is a click target.
package com.elravo.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdIconView extends FrameLayout {
    private NativeAd nativeAd;

    public AdIconView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        setContentDescription(ad.getAdAssets().getTitle());
        ad.setCustomView(this);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void destroy() {
        setOnClickListener(null);
        nativeAd = null;
    }
}

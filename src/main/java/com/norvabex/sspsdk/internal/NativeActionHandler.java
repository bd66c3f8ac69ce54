package com.norvabex.sspsdk.internal;

/**
 * What a native ad's creative tells it: shown (onPlay: its impression may be reported once it is
 * bound), or failed (handleAction: the app's video listener hears the error).
 */
public final class NativeActionHandler {
    public final BaseNativeAd ad;

    public NativeActionHandler(BaseNativeAd ad) {
        this.ad = ad;
    }

    public void onPlay() {
        ad.clickState |= 1;
        if (ad.container != null) {
            ad.onBindView();
        }
    }

    public void handleAction(int code, int extra) {
        Logger2.log("ssp_native_ad", ad.adInfo.adId + ", creative failed " + code + "/" + extra, null);
        if (ad.videoAdListener != null) {
            ad.videoAdListener.onVideoError(9, "creative load error");
        }
    }
}

/*
 * Stand-in for the ad-network aggregation SDK ("union SDK") that the ad SDK loads network ads
 * through. The SDK itself is outside code and no ad network is available here: see QiClientFactory.
 */
package com.norvabex.unionsdk;

import java.util.List;

/** An ad network's client: loads ads for a slot. */
public interface QiClient {
    void loadAd(QiSlot slot, AdListener listener);

    void loadTemplateAd(QiSlot slot, NativeAdListener listener);

    interface AdListener {
        void onAdLoad(List<QiAdnAd> ads);

        void onError(int code, String message);
    }

    interface NativeAdListener {
        void onNativeAdLoad(List<QiNativeAd> ads);

        void onError(int code, String message);
    }
}

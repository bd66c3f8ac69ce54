/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"): a native ad of a network.
 */
package com.norvabex.unionsdk;

import android.view.View;

public interface QiNativeAd {
    /** Download progress of the promoted app, 0 to 100. */
    int getApkDownloadProgress();

    void destroy();

    /** Where the network reports the ad's shows, clicks and download status. */
    void setAdEventListener(AdEventListener listener);

    interface AdEventListener {
        void onAdShow(QiNativeAd ad);

        void onAdClicked(View view, QiNativeAd ad);

        void onAdButtonClick(View view, QiNativeAd ad);

        void onAdVideoStatusChanged(int status, long currentPos, long duration, String errMsg, QiNativeAd ad);

        void onAdStatusChanged(int status, QiNativeAd ad);
    }
}

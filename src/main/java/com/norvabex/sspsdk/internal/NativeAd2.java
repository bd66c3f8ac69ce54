/*
 * Native ad that reports its first impression when bound and chooses its button text by whether
 * the advertised app is installed. onBindView proceeds only when bit 0 of clickState is set and no
 * impression has been reported yet. It then sends impression stats with coordinates and timing,
 * saves the order id, notifies the listener and may pre-request another ad. destroy additionally
 * releases the media renderer.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.HashMap;

public final class NativeAd2 extends BaseNativeAd {
    public MediaSurfaceView renderer;

    public NativeAd2(Context context, QyAdSlot adSlot, AdItem adItem) {
        super(context, adSlot, adItem);
    }


    @Override
    public void onBindView() {
        // Bit 0 gate: for example, clickState 2 returns here while 3 continues.
        if ((1 & clickState) == 0) {
            return;
        }

        if (!adInfo.isImpressionReported()) {
            HashMap map = new HashMap<>(4);
            map.put(AdConstants.KEY_VIEW_COORDINATE, clickAreaConfig.title);
            map.put(AdConstants.KEY_TOKEN_VIEW_COORDINATE, AdUtils.getViewCoordinate(container));
            // The rect value is "startX_startY", for example "10_20".
            map.put(AdConstants.KEY_AD_VIEW_RECT, clickAreaConfig.startX + "_" + clickAreaConfig.startY);
            // Elapsed ms since clickAreaConfig.startTime; for example, a start of 1000 and a
            // current time of 3500 gives 2500.
            map.put(AdConstants.KEY_IMPRESSION_INTERVAL_TIME, System.currentTimeMillis() -  clickAreaConfig.startTime);

            StatsReporter.getInstance().report(12, adInfo, map);


            // The order id of the shown ad is stored under "csalio" in the "iad_spa" preferences.
            PreferenceStore.getInstance(AppEnv.appContext).put("iad_spa", "csalio", String.valueOf(adInfo.orderId));


            if (interactionListener != null) {
                interactionListener.onAdShow(this);
            }

            if (adSlot.isSupportPreRequest()) {
                PreRequestHelper.preRequest(adSlot, 100);
            }
        }
    }



    @Override
    public void destroy() {
        super.destroy();
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    public String getButtonText() {
        // The installed-app text is used only when the ad sets checkAppInstalled to "1" and the
        // apkName package is installed. Otherwise buttonTitle is used, and a built-in default
        // applies when the chosen key is absent.
        boolean hasInstalled = TextUtils.equals(adJson.optString("checkAppInstalled"), "1")
                && PackageUtils.isInstalled(adJson.optString("apkName"));
        String buttonText = adJson.optString(hasInstalled ? "dlButtonTitle" : "buttonTitle", "点击跳转至详情页面或第三方应用");

        return buttonText;
    }
}

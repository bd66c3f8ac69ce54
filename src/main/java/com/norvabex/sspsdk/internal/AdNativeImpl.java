/*
 * Turns the public load calls for splash, native, banner, reward video and full-screen ads into ad
 * requests. Each call checks the code id through checkCodeIdAndCallback. It then builds an
 * AdRequestParams holding the slot, the slot's ext info as a map, an ad type number and a loader
 * that receives the result, and passes it to AdProvider.fetchAd. Splash ads and type-3 native ads
 * take a different path: they post a timeout task on the loader's main handler and then start
 * PreRequestHelper. The constructor runs SdkBootstrap.ensure before any load call can run.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.HashMap;

import org.json.JSONObject;

public final class AdNativeImpl implements IQYNative {

    /**
     * Handed to every loader; the enabled full-screen path requires it to be an Activity.
     */
    public final Context context;

    public AdNativeImpl(Context context) {
        this.context = context;
        SdkBootstrap.ensure(context);
    }

    @Override // com.norvabex.sspsdk.IQYNative
    public final void loadSplashAd(QyAdSlot qyAdSlot, IQYNative.SplashAdListener splashAdListener) {
        // The blank-code-id check only runs while SdkConfig2.isEnabled() is false; when it is
        // true, the splash request goes ahead even with a blank id.
        if (!SdkConfig2.isEnabled() && checkCodeIdAndCallback(qyAdSlot.getCodeId(), splashAdListener)) {
            return;
        }
        qyAdSlot.getCodeId();
        ScheduledTask scheduledTask = new ScheduledTask(this.context);
        scheduledTask.listener = splashAdListener;
        scheduledTask.slot = qyAdSlot;
        // The timeout is posted before the request starts and has a 1380 ms floor: a slot timeout
        // of 500 becomes 1380, while 3000 stays 3000.
        scheduledTask.mainHandler.postDelayed(scheduledTask.timeoutTask, Math.max(qyAdSlot.getTimeOut(), 1380));
        new PreRequestHelper().start(qyAdSlot, 0, scheduledTask);
    }

    @Override // com.norvabex.sspsdk.IQYNative
    public final void loadNativeAd(QyAdSlot qyAdSlot, IQYNative.QYNativeAdListener qYNativeAdListener) {
        if (!SdkConfig2.isEnabled() && checkCodeIdAndCallback(qyAdSlot.getCodeId(), qYNativeAdListener)) {
            return;
        }
        // Only ad types 2 and 3 are served; any other type reports error 10 to the listener right
        // away.
        int adType = qyAdSlot.getAdType();
        if (adType != 2) {
            if (adType == 3) {
                NativeAdTimeoutLoader loader = new NativeAdTimeoutLoader(this.context, qyAdSlot, qYNativeAdListener);
                int timeout = Math.max(loader.slot.getTimeOut(), 1380);
                loader.mainHandler.postDelayed(loader.timeoutTask, timeout);
                new PreRequestHelper().start(loader.slot, 100, loader);
                return;
            } else {
                qYNativeAdListener.onError(10, "ad type is not support.");
                return;
            }
        }
        // Type 2 goes straight to AdProvider with no timeout task, and NativeAdRequest receives
        // the result.
        BaseAdLoader request = new NativeAdRequest(this.context, qyAdSlot, qYNativeAdListener);
        HashMap requestMap = AdProvider.requestMap;
        AdRequestParams params = new AdRequestParams();
        params.slot = request.slot;
        params.extraParams = AdUtils.jsonToMap(params.slot.getExtInfo());
        params.adLoadCount = 100;
        params.adType = 2;
        params.loader = request;
        new AdProvider(params).fetchAd();
    }

    @Override // com.norvabex.sspsdk.IQYNative
    public final void loadBannerAd(QyAdSlot qyAdSlot, IQYNative.BannerAdListener bannerAdListener) {
        if (checkCodeIdAndCallback(qyAdSlot.getCodeId(), bannerAdListener)) {
            return;
        }
        qyAdSlot.getCodeId();
        Context context = this.context;
        BannerAdCallback callback = new BannerAdCallback(bannerAdListener);
        HashMap requestMap = AdProvider.requestMap;
        AdRequestParams params = new AdRequestParams();
        params.adType = 2;
        // Banners always ask for caching; reward video takes it from SdkConfig2 instead.
        params.cacheEnabled = true;
        params.slot = qyAdSlot;
        params.extraParams = AdUtils.jsonToMap(qyAdSlot.getExtInfo());
        params.loader = new BannerLoader(callback, context, qyAdSlot);
        new AdProvider(params).fetchAd();
    }

    @Override // com.norvabex.sspsdk.IQYNative
    public final void loadRewardVideoAd(QyAdSlot qyAdSlot, IQYNative.RewardVideoAdListener rewardVideoAdListener) {
        if (checkCodeIdAndCallback(qyAdSlot.getCodeId(), rewardVideoAdListener)) {
            return;
        }
        qyAdSlot.getCodeId();
        // Clears the shared AdLogger buffer under its own lock, so the log starts empty for this
        // reward request.
        LogBuffer logBuffer = AdLogger.buffer;
        synchronized (logBuffer) {
            logBuffer.builder = new StringBuilder();
        }
        Context context = this.context;
        AdLoadCallback3 callback = new AdLoadCallback3(rewardVideoAdListener);
        String mediaExtra = qyAdSlot.getMediaExtra();
        // The default mode stays on when media extra is empty, is not valid JSON, or the value
        // read from it is 1; otherwise ad type 5 is used instead of 4, and the flag is also passed
        // to AdListLoadCallback.
        boolean defaultMode = true;
        if (!TextUtils.isEmpty(mediaExtra)) {
            try {
                if (new JSONObject(mediaExtra).optInt("", 1) != 1) {
                    defaultMode = false;
                }
            } catch (Exception e) {
                // malformed media extra keeps the default mode
            }
        }
        HashMap requestMap = AdProvider.requestMap;
        AdRequestParams params = new AdRequestParams();
        params.slot = qyAdSlot;
        params.extraParams = AdUtils.jsonToMap(qyAdSlot.getExtInfo());
        params.adType = defaultMode ? 4 : 5;
        params.cacheEnabled = SdkConfig2.isEnabled();
        params.loader = new AdListLoadCallback(callback, defaultMode, context, qyAdSlot);
        new AdProvider(params).fetchAd();
    }

    @Override // com.norvabex.sspsdk.IQYNative
    public final void loadFullScreenAd(QyAdSlot qyAdSlot, IQYNative.FullScreenAdListener fullScreenAdListener) {
        if (checkCodeIdAndCallback(qyAdSlot.getCodeId(), fullScreenAdListener)) {
            return;
        }
        qyAdSlot.getCodeId();
        // Both branches request type 8 with caching on. When enabled, a non-Activity context
        // throws IllegalArgumentException, the loader is wrapped in an AdResultReporter, and an
        // AdManagerTask is queued on the shared executor next to the fetch.
        if (SdkConfig2.isEnabled()) {
            Context context = this.context;
            FullScreenAdCallback callback = new FullScreenAdCallback(fullScreenAdListener);
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("For full-screen ads, when calling QyClient.createAdNative to get IQYNative, the context parameter needs to use activity");
            }
            AdResultReporter reporter = new AdResultReporter(new FullScreenAdLoader(qyAdSlot, context, callback));
            reporter.adSlot = qyAdSlot;
            reporter.adType = 8;
            HashMap requestMap = AdProvider.requestMap;
            AdRequestParams params = new AdRequestParams();
            params.adType = 8;
            params.cacheEnabled = true;
            params.slot = qyAdSlot;
            params.extraParams = AdUtils.jsonToMap(qyAdSlot.getExtInfo());
            params.loader = new LoadResultHandler(reporter);
            new AdProvider(params).fetchAd();
            AdManager adManager = AdManager.getInstance();
            AdTaskArgs taskArgs = new AdTaskArgs(reporter);
            ExecutorHolder.executor.execute(new AdManagerTask(adManager, taskArgs));
        } else {
            Context context = this.context;
            FullScreenAdCallback callback = new FullScreenAdCallback(fullScreenAdListener);
            HashMap requestMap = AdProvider.requestMap;
            AdRequestParams params = new AdRequestParams();
            params.adType = 8;
            params.cacheEnabled = true;
            params.slot = qyAdSlot;
            params.extraParams = AdUtils.jsonToMap(qyAdSlot.getExtInfo());
            params.loader = new AdLoadResultHandler(qyAdSlot, context, callback);
            new AdProvider(params).fetchAd();
        }
    }

    /**
     * Returns true only when the id is blank and a callback exists, after reporting error 6; with
     * a null callback it returns false, so the caller carries on even with a blank id.
     */
    public static boolean checkCodeIdAndCallback(String str, AdErrorCallback adErrorCallback) {
        if (!ByteStrings.isBlank(str) || adErrorCallback == null) {
            return false;
        }
        adErrorCallback.onError(6, "code id or load callback is null");
        return true;
    }
}

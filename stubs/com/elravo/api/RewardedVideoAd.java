// Stand-in for the huichuan ad SDK (outside code, not rebuilt): a reward video ad. getAd asks the ad
// server (AdServer) for one ad of the slot. The stand-in has no player: show() reports the show and
// the video's start, and when the server's duration (seconds) has passed, the end, the reward (also
// reported to the server with the app's business info) and the close.
package com.elravo.api;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RewardedVideoAd {

    public interface AdListener {
        void onAdLoaded(RewardedVideoAd ad);

        void onAdError(AdError error);

        void onAdShown(RewardedVideoAd ad);

        void onAdClicked(RewardedVideoAd ad);

        void onAdClosed(RewardedVideoAd ad);

        void onRewarded(RewardedVideoAd ad);

        void onVideoStart(RewardedVideoAd ad);

        void onVideoEnd(RewardedVideoAd ad);
    }

    /** Loads one reward video ad for the slot; the listener gets onAdLoaded or onAdError. */
    public static void getAd(Context context, String slotKey, RequestInfo requestInfo, AdListener listener) {
        RequestInfo info = requestInfo != null ? requestInfo : new RequestInfo();
        boolean main = info.mustCallbackOnMainThread;
        if (!NoahSdk.isInitFinish()) {
            AdServer.onMain(main, () -> listener.onAdError(new AdError(AdError.ERROR_NOT_INIT, 0, "sdk not initialized")));
            return;
        }
        AdServer.loadAds(slotKey, "reward", info, (body, error) -> {
            JSONArray records = body == null ? null : body.optJSONArray("ads");
            JSONObject record = records == null ? null : records.optJSONObject(0);
            AdServer.onMain(main, () -> {
                if (error != null) {
                    listener.onAdError(error);
                } else if (record == null) {
                    listener.onAdError(new AdError(AdError.ERROR_NO_FILL, 0, "no fill"));
                } else {
                    listener.onAdLoaded(new RewardedVideoAd(slotKey, record, info, listener));
                }
            });
        });
    }

    private final String slotKey;
    private final JSONObject record;
    private final AdListener listener;
    private final boolean callbackOnMain;
    private final Map<String, String> businessInfo = new HashMap<>();
    private volatile boolean destroyed;
    private boolean shown;

    RewardedVideoAd(String slotKey, JSONObject record, RequestInfo info, AdListener listener) {
        this.slotKey = slotKey;
        this.record = record;
        this.listener = listener;
        this.callbackOnMain = info.mustCallbackOnMainThread;
        if (info.appBusinessInfo != null) businessInfo.putAll(info.appBusinessInfo);
    }

    public String getAdId() {
        return AdServer.optString(record, "adId");
    }

    public String getSessionId() {
        return AdServer.optString(record, "sessionId");
    }

    public double getPrice() {
        return record.optDouble("price", 0.0);
    }

    public int getRewardType() {
        return record.optInt("rewardType", -1);
    }

    /** Not destroyed, not shown yet and not past the server's expiry time (ms since the epoch, 0 = none). */
    public boolean isValid() {
        long expiredTime = record.optLong("expiredTime");
        return !destroyed && !shown && (expiredTime <= 0 || System.currentTimeMillis() < expiredTime);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addAppBusinessInfo(String key, String value) {
        synchronized (businessInfo) {
            businessInfo.put(key, value);
        }
    }

    public void show() {
        if (!isValid()) {
            AdServer.onMain(callbackOnMain, () -> listener.onAdError(
                new AdError(AdError.ERROR_AD_INVALID, 0, destroyed ? "ad destroyed" : "ad invalid")));
            return;
        }
        shown = true;
        report("/show", null);
        AdServer.onMain(true, () -> {
            listener.onAdShown(this);
            listener.onVideoStart(this);
        });
        AdServer.onMainDelayed(this, () -> {
            if (destroyed) return;
            listener.onVideoEnd(this);
            synchronized (businessInfo) {
                report("/rewarded", new HashMap<>(businessInfo));
            }
            listener.onRewarded(this);
            listener.onAdClosed(this);
        }, record.optInt("duration", 15) * 1000L);
    }

    public void sendWinNotification(int price) {
        Map<String, String> extra = new HashMap<>();
        extra.put("price", String.valueOf(price));
        report("/win", extra);
    }

    public void sendLossNotification(int price, int reason) {
        Map<String, String> extra = new HashMap<>();
        extra.put("price", String.valueOf(price));
        extra.put("reason", String.valueOf(reason));
        report("/loss", extra);
    }

    public void destroy() {
        destroyed = true;
        AdServer.cancel(this);
    }

    private void report(String path, Map<String, String> extra) {
        if (destroyed) return;
        Map<String, String> params = AdServer.baseParams(slotKey);
        params.put("sid", getSessionId());
        params.put("adId", getAdId());
        if (extra != null) params.putAll(extra);
        AdServer.report(path, params);
    }
}

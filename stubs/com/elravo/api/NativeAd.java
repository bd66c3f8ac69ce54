// Stand-in for the huichuan ad SDK (outside code, not rebuilt): a native ad. getAd asks the ad server
// (AdServer) for the slot's ads; the ad's fields are the server's record. Views it is bound to report
// the show and clicks (to the listener and the server); clicks open the ad's landing page. The
// stand-in downloads no apps and plays no video: startVideo() answers false.
package com.elravo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.api.delegate.IVideoLifeCallback;
import com.elravo.common.Image;
import com.elravo.common.VoucherInfo;
import com.elravo.remote.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAd {

    public interface AdListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdError(AdError adError);

        void onAdClicked(NativeAd ad);

        void onDownloadStatusChanged(NativeAd ad, int status);

        void onAdClosed(NativeAd ad);

        void onAdShown(NativeAd ad);

        void onAdEvent(NativeAd ad, int eventId, Object ext);
    }

    /** Loads the slot's native ads; the listener gets onAdLoaded or onAdError once. */
    public static void getAd(Context context, String slotKey, RequestInfo requestInfo, AdListener listener) {
        RequestInfo info = requestInfo != null ? requestInfo : new RequestInfo();
        boolean main = info.mustCallbackOnMainThread;
        if (!NoahSdk.isInitFinish()) {
            AdServer.onMain(main, () -> listener.onAdError(new AdError(AdError.ERROR_NOT_INIT, 0, "sdk not initialized")));
            return;
        }
        Context appContext = context.getApplicationContext();
        AdServer.loadAds(slotKey, "native", info, (body, error) -> {
            List<NativeAd> ads = new ArrayList<>();
            JSONArray records = body == null ? null : body.optJSONArray("ads");
            for (int i = 0; records != null && i < records.length() && ads.size() < Math.max(1, info.requestCount); i++) {
                ads.add(new NativeAd(appContext, slotKey, records.optJSONObject(i), listener));
            }
            AdServer.onMain(main, () -> {
                if (error != null) {
                    listener.onAdError(error);
                } else if (ads.isEmpty()) {
                    listener.onAdError(new AdError(AdError.ERROR_NO_FILL, 0, "no fill"));
                } else {
                    listener.onAdLoaded(ads);
                }
            });
        });
    }

    private final Context context;
    private final String slotKey;
    private final JSONObject record;
    private final AdListener listener;
    private final NativeAssets assets = new NativeAssets();
    private final List<View> clickViews = new ArrayList<>();
    private volatile boolean destroyed;
    private boolean shown;

    NativeAd(Context context, String slotKey, JSONObject record, AdListener listener) {
        this.context = context;
        this.slotKey = slotKey;
        this.record = record != null ? record : new JSONObject();
        this.listener = listener;
    }

    public String getAdId() {
        return AdServer.optString(record, "adId");
    }

    public String getSessionId() {
        return AdServer.optString(record, "sessionId");
    }

    /** The stand-in downloads no apps, so the status stays 0 (not started). */
    public int getApkDownloadStatus() {
        return 0;
    }

    public double getPrice() {
        return record.optDouble("price", 0.0);
    }

    public int getNativeRewardAction() {
        return record.optInt("nativeRewardAction");
    }

    public String getRewardTaskText() {
        return AdServer.optString(record, "rewardTaskText");
    }

    public int getRewardType() {
        return record.optInt("rewardType", -1);
    }

    public int getRewardMomentType() {
        return record.optInt("rewardMomentType");
    }

    public String getReturnPromptText() {
        return AdServer.optString(record, "returnPromptText");
    }

    public String getRewardButtonText() {
        return AdServer.optString(record, "rewardButtonText");
    }

    public int getRewardPauseTime() {
        return record.optInt("rewardPauseTime");
    }

    /** Not destroyed and not past the server's expiry time (ms since the epoch, 0 = none). */
    public boolean isValid() {
        long expiredTime = record.optLong("expiredTime");
        return !destroyed && (expiredTime <= 0 || System.currentTimeMillis() < expiredTime);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public DownloadApkInfo getDownloadApkInfo() {
        JSONObject apk = record.optJSONObject("apk");
        return apk == null ? null : new DownloadApkInfo(apk);
    }

    public NativeAssets getAdAssets() {
        return assets;
    }

    /** Asks the server whether the ad's reward task was done; a failed request answers status 2. */
    public void queryReward(IRewardsQueryCallback callback) {
        Map<String, String> params = AdServer.baseParams(slotKey);
        params.put("sid", getSessionId());
        params.put("adId", getAdId());
        AdServer.get("/reward", params, 0, (body, error) -> AdServer.onMain(true, () -> {
            if (error != null) {
                callback.onResult(2, getRewardType(), null);
            } else {
                callback.onResult(body.optInt("status", 1), body.optInt("rewardType", getRewardType()),
                    AdServer.toMap(body.optJSONObject("taskReward")));
            }
        }));
    }

    /** A template view the SDK renders for the ad (title and description). */
    public AdView getView(Activity activity) {
        return destroyed ? null : new AdView(activity, this, null);
    }

    public AdView getView(Activity activity, AdRenderParam param) {
        return destroyed ? null : new AdView(activity, this, param);
    }

    /** Nothing plays, so nothing pauses when the page hides. */
    public void onAdPageVisibleChange(boolean visible) {
    }

    public void sendWinNotification(int price) {
        report("/win", "price", String.valueOf(price), null, null);
    }

    public void sendLossNotification(int price, int reason) {
        report("/loss", "price", String.valueOf(price), "reason", String.valueOf(reason));
    }

    public void setMediaView(MediaViewInfo info) {
        if (!destroyed && info != null && info.mediaView instanceof MediaView) {
            ((MediaView) info.mediaView).bind(this, info);
        }
    }

    public void destroyMediaView(ViewGroup mediaView) {
        if (mediaView instanceof MediaView) ((MediaView) mediaView).destroy();
    }

    public void setIconView(ViewGroup iconView) {
        if (!destroyed && iconView instanceof AdIconView) ((AdIconView) iconView).setNativeAd(this);
    }

    public void destroyIconView(ViewGroup iconView) {
        if (iconView instanceof AdIconView) ((AdIconView) iconView).destroy();
    }

    public void pauseVideoIfNeed(boolean enable) {
    }

    public void pauseVideo() {
    }

    public void startVideoAuto() {
    }

    public void replayVideo() {
    }

    /** The stand-in has no video player: nothing starts. */
    public boolean startVideo() {
        return false;
    }

    public void setVideoMute(boolean mute) {
    }

    /** No video plays, so the callback gets no events. */
    public void setVideoLifeCallBack(IVideoLifeCallback callback) {
    }

    /** Each view becomes a click target of the ad; the container showing counts as the ad's show. */
    public void registerTargetForInteraction(ViewGroup container, Map<View, Integer> views) {
        if (destroyed) return;
        for (View view : views.keySet()) addClickTarget(view);
        setNativeView(container);
    }

    public void setCustomView(View clickableView) {
        if (!destroyed) addClickTarget(clickableView);
    }

    /** The ad shows in [container]: the first time reports the show. */
    public void setNativeView(ViewGroup container) {
        if (destroyed || shown || container == null) return;
        shown = true;
        report("/show", null, null, null, null);
        listener.onAdShown(this);
    }

    public void unregister() {
        for (View view : clickViews) view.setOnClickListener(null);
        clickViews.clear();
    }

    public void destroyNativeView() {
        unregister();
    }

    public void destroy() {
        destroyed = true;
        unregister();
    }

    private void addClickTarget(View view) {
        if (view == null || clickViews.contains(view)) return;
        clickViews.add(view);
        view.setOnClickListener(v -> onClick());
    }

    private void onClick() {
        if (destroyed) return;
        report("/click", null, null, null, null);
        listener.onAdClicked(this);
        String landingPage = AdServer.optString(record, "landingPage");
        if (landingPage != null) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landingPage))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                // no app opens the page: the click is still reported
            }
        }
    }

    private void report(String path, String k1, String v1, String k2, String v2) {
        if (destroyed) return;
        Map<String, String> params = AdServer.baseParams(slotKey);
        params.put("sid", getSessionId());
        params.put("adId", getAdId());
        if (k1 != null) params.put(k1, v1);
        if (k2 != null) params.put(k2, v2);
        AdServer.report(path, params);
    }

    /** The ad's content, as the server's record gives it. */
    public class NativeAssets {
        public String getTitle() {
            return AdServer.optString(record, "title");
        }

        public String getDescription() {
            return AdServer.optString(record, "description");
        }

        public String getCallToAction() {
            return AdServer.optString(record, "callToAction");
        }

        public int getCreateType() {
            return record.optInt("createType");
        }

        /** The stand-in draws no ad logo. */
        public Bitmap getAdLogo() {
            return null;
        }

        public boolean isAppAd() {
            return record.has("apk");
        }

        public long getExpiredTime() {
            return record.optLong("expiredTime");
        }

        public double getPrice() {
            return NativeAd.this.getPrice();
        }

        public Image getIcon() {
            JSONObject icon = record.optJSONObject("icon");
            return icon == null ? null : new Image(icon);
        }

        public Image getCover() {
            JSONObject cover = record.optJSONObject("cover");
            return cover == null ? null : new Image(cover);
        }

        public String getVideoUrl() {
            return AdServer.optString(record, "videoUrl");
        }

        public List<Image> getCovers() {
            JSONArray covers = record.optJSONArray("covers");
            if (covers == null) return null;
            List<Image> list = new ArrayList<>();
            for (int i = 0; i < covers.length(); i++) list.add(new Image(covers.optJSONObject(i)));
            return list;
        }

        public String getAssetId() {
            return AdServer.optString(record, "assetId");
        }

        public VoucherInfo getVoucherInfo() {
            JSONObject voucher = record.optJSONObject("voucher");
            return voucher == null ? null : new VoucherInfo(voucher);
        }

        public int getAdnId() {
            return record.optInt("adnId");
        }

        public String getAdnPlacementId() {
            return AdServer.optString(record, "adnPlacementId");
        }

        public String getSource() {
            return AdServer.optString(record, "source");
        }

        public String getSlotKey() {
            return slotKey;
        }

        public boolean isVideo() {
            return getVideoUrl() != null;
        }

        public boolean isRenderBySdk() {
            return record.optBoolean("renderBySdk");
        }

        public boolean isValid() {
            return NativeAd.this.isValid();
        }

        public int getTemplateId() {
            return record.optInt("templateId");
        }

        public String getAdSid() {
            return getSessionId();
        }

        public int getIncentiveTaskType() {
            return record.optInt("incentiveTaskType");
        }

        public int getIncentiveTaskConvertType() {
            return record.optInt("incentiveTaskConvertType");
        }

        public int getIncentiveTaskSugTime() {
            return record.optInt("incentiveTaskSugTime");
        }
    }
}

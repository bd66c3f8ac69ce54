/*
 * Loads a rewarded-video ad from a third-party network at construction time and shows, validates
 * and destroys it afterwards. The constructor hands the load outcome to a RewardTemplateAdListener
 * together with the start time. A failure to get a client for the network type is reported at once
 * with code -999. verifyReward builds the reward-verification map for the interaction listener,
 * and it runs at most once per instance.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardVideoAdImpl extends RewardVideoAdImpl2 {
    public final    Handler                                                    mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by destroy. This class only writes it.
     */
    public final AtomicBoolean                                                 destroyed     = new AtomicBoolean(false);
    public final AtomicBoolean                                                 pending   = new AtomicBoolean(false);
    /**
     * One-shot guard that makes verifyReward deliver at most once.
     */
    public final    AtomicBoolean                                                 verified   = new AtomicBoolean(false);
    public           QiAd                                                 qiAd;
    public final        RewardCallbackHelper                                          callback = new RewardCallbackHelper(this);
    /**
     * Task removed from the main handler by destroy, so it cannot fire after the ad is gone.
     */
    public           RewardTimeoutTask                                             timeoutTask;

    /**
     * 激励视频广告构造函数，异步加载广告并通过回调返回加载结果
     */
    public RewardVideoAdImpl(final Context context, final QyAdSlot slot, final AdItem ad, final AdLoadCallback3 callback) {
        super(slot, ad);

        // 记录广告开始加载时间，用于计算加载耗时
        final long startTime = System.currentTimeMillis();
        // 获取三方广告客户端实例
        QiClient qiClient;
        try {
            // If the network type cannot produce a client, the callback receives error 12 and the
            // failure is reported. No listener is registered, and qiAd stays null.
            qiClient = QiClientFactory.getQiClient(ad.adnType, context);
        } catch (Throwable e) {
            Logger2.log("ssp_reward", "load():", e);
            callback.onError(12, AdUtils.buildErrorMessage("adn type not support!", ad.adnType, -999));
            AdReporter.getInstance().reportAdLoadResult(ad, System.currentTimeMillis() - startTime,
                    "adn type not support!", -999, false);
            return;
        }

        // 构建广告槽配置参数
        final int orientation = slot.getVideoAdOrientation() == 1 ? 1 : 2;
        // Requests exactly one ad of type 4 for this code id, carrying the ad's token.
        QiSlot qiSlot = new QiSlot.Builder()
                .codeId(ad.codeId)
                .count(1)
                .adType(4)
                .orientation(orientation)
                .token(ad.getToken())
                .build();
        qiSlot.setMute(slot.isMute());

        Logger2.log("ssp_reward", "loadTemplateAd(): loading:" + ad.impressionId
                + ", adn :" + ad.adnType, null);
        // The listener receives the start time so it can report load duration, and it receives
        // this instance so it can deliver the loaded ad back to it.
        qiClient.loadTemplateAd(qiSlot, new RewardTemplateAdListener(this, ad, callback, startTime));
    }

    @Override
    public final void destroy() {
        destroyed.set(true);
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
        }

        if (qiAd != null) {
            // The ad is released and cleared, so isValid returns false afterwards.
            qiAd.destroy();
            qiAd = null;
        }
    }

    @Override
    public final boolean isValid() {
        // An ad that has already been shown is never valid again.
        if (shown.get()) {
            return false;
        }

        // For network type 5 validity depends only on the expiry time. For example, an expireTime
        // of 1000 is still valid at time 1000 but not at 1001.
        if (ad.adnType == 5) {
            // 此类广告按过期时间判断有效性
            return qiAd != null && ad.expireTime >= System.currentTimeMillis();
        }

        return qiAd != null && qiAd.isValid();
    }

    public final void verifyReward(boolean trigCallback) {
        if (!verified.compareAndSet(false, true)) {
            return;
        }

        // The map always carries the verify type, impression, video, album and risk fields; the
        // reward fields are added only when set.
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("verifyType", "real");
        map.put("impressionId", ad.impressionId);
        map.put("videoId", slot.getVideoId());
        map.put("albumId", slot.getAlbumId());
        if (ad.rewardAmount > 0) {
            map.put("rewardAmount", ad.rewardAmount + "");
        }
        if (!TextUtils.isEmpty(ad.rewardMsg)) {
            map.put("rewardMsg", ad.rewardMsg);
        }
        map.put("risk", StateHolder.getInstance().state);
        // When triggered on close, a triggerReason of "close" is added so the receiver can tell
        // the source.
        if (trigCallback) {
            map.put("triggerReason", "close");
        }

        Logger2.log("ssp_reward", "onRewardVerify", null);
        AdLogger.shared.record(ad.adId, "onRewardVerify()");
        if (interactionListener != null) {
            interactionListener.onRewardVerify(map);
        }
    }

    @Override
    public final boolean showRewardVideoAd(final Activity activity) {
        try {
            // Off the main thread, showing is posted to the UI thread. shown is then set before
            // that task has actually run.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                qiAd.show(activity);
            } else {
                SharedInstanceHolder.shared.runOnUiThread(new DialogShowTask(this, activity));
            }

            shown.set(true);
            return true;
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "showRewardVideoAd(): ", e);
            if (interactionListener != null) {
                interactionListener.onVideoError(13, AdUtils.buildErrorMessage(e.getMessage(), ad.adnType, -999));
            }
            return false;
        }
    }
}

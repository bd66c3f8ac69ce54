package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class SplashCreativeTask implements Runnable {

    public final ScheduledTask task;
    public final ArrayList ads;

    public SplashCreativeTask(ScheduledTask scheduledTask, ArrayList arrayList) {
        this.task = scheduledTask;
        this.ads = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScheduledTask scheduledTask = this.task;
        AdInfo2 adInfo2 = (AdInfo2) this.ads.get(0);
        EventBus eventBus = new EventBus(scheduledTask.context, scheduledTask.slot);
        eventBus.renderListener = new SplashRenderCallback(scheduledTask);
        if (ByteStrings.isBlank(adInfo2.creativeUrl)) {
            Logger2.log("ssp_splash", "creative url is empty.", null);
            eventBus.failureCallback.onFailed(0);
            return;
        }
        eventBus.ad = adInfo2;
        eventBus.slotId = adInfo2.slotId;
        eventBus.durationSec = adInfo2.adInfo.durationSec;
        adInfo2.autoDownloadInLandingPage = eventBus.slot.isAutoDownloadInLandingPage();
        eventBus.view = new SplashView(eventBus.context);
        boolean optBoolean = adInfo2.getExtraJson().optBoolean("isSkippable", true);
        eventBus.skippable = optBoolean;
        SplashView view = eventBus.view;
        QyAdSlot slot = eventBus.slot;
        view.skippable = optBoolean;
        JSONObject extraJson = adInfo2.getExtraJson();
        view.extraJson = extraJson;
        AdDetail adDetail = adInfo2.adInfo;
        view.adDetail = adDetail;
        view.ad = adInfo2;
        view.slotId = adInfo2.slotId;
        view.buttonText = adDetail.buttonText;
        view.clickType = adDetail.clickType;
        view.timerStyle = extraJson.optInt("timerStyle", -1);
        if (view.timerStyle == -1) {
            view.timerStyle = slot.getTimerStyle();
        }
        view.splashLogo = slot.getSplashLogo();

        // the style stored under key 0 decides how the splash reacts to interaction
        HashMap styles = view.adDetail.interactionStyles;
        int style = 0;
        if (styles != null && !styles.isEmpty()) {
            Integer value = (Integer) view.adDetail.interactionStyles.get(0);
            if (value != null) {
                style = value;
            }
        }
        int interactionType = view.adDetail.interactionType;
        if (style == 0 && (interactionType == 1 || interactionType == 2 || interactionType == 3)) {
            view.interactionMode = 0;
        } else if (style != 4) {
            view.interactionMode = 1;
        } else {
            view.interactionMode = 2;
        }

        AdInfo2 ad = view.ad;
        String creativeUrl = ad.creativeUrl;
        String creativeType = ad.creativeType;
        if ("video".equals(creativeType)) {
            SplashVideoView videoView = new SplashVideoView(view.getContext());
            view.creativeView = videoView;
            String cachedPath = CreativeCache.getInstance().getCachedPath(creativeUrl, creativeType);
            if (cachedPath == null) {
                videoView.setVideoPath(creativeUrl);
            } else if (new java.io.File(cachedPath).exists()) {
                videoView.setVideoPath(cachedPath);
            } else {
                videoView.setVideoPath(creativeUrl);
            }
            MediaPlayer mediaPlayer = videoView.player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
            SplashVideoPreparedListener preparedListener = new SplashVideoPreparedListener(view);
            VideoPlayer player = videoView.player;
            player.preparedListener = preparedListener;
            player.errorListener = new SplashVideoErrorListener(view, creativeUrl, creativeType);
        } else if ("image".equals(creativeType)) {
            String cachedPath = CreativeCache.getInstance().getCachedPath(creativeUrl, creativeType);
            QYImageView2 imageView = new QYImageView2(view.getContext());
            view.creativeView = imageView;
            imageView.setLoadListener(new SplashImageLoadListener(view));
            if (!TextUtils.isEmpty(cachedPath) && new java.io.File(cachedPath).exists()) {
                imageView.loadFile(cachedPath);
            } else {
                imageView.loadUrl(creativeUrl);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("html".equals(creativeType)) {
            Log.e("ssp_splash", "interactiveStyle_1: error type");
            view.listener.onFailed(0);
        }
        View creativeView = view.creativeView;
        if (creativeView != null) {
            creativeView.setId(R.id.qy_splash_main_creative);
        }
        eventBus.view.listener = eventBus.failureCallback;
    }
}

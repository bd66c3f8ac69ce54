/*
 * Builds the splash ad view from the first ad in the list. It fills a SplashState and a SplashView
 * with the ad's skip flag, duration, timer style, aspect ratio, button settings and logo. It picks
 * a touch mode from the interaction style. It then creates a video or image content view that uses
 * a cached local file before falling back to the URL. The render result reaches the owning
 * ScheduledTask through SplashRenderCallback, and failures go to the state's failure callback with
 * action 0.
 */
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
        // The list must hold at least one ad, or get(0) throws; only the first ad is used.
        AdItem adItem = (AdItem) this.ads.get(0);
        SplashState splashState = new SplashState(scheduledTask.context, scheduledTask.slot);
        splashState.renderListener = new SplashRenderCallback(scheduledTask);
        // A blank creative URL ends here with failure action 0, before any view is created.
        if (ByteStrings.isBlank(adItem.creativeUrl)) {
            Logger2.log("ssp_splash", "creative url is empty.", null);
            splashState.failureCallback.onAction(0);
            return;
        }
        splashState.ad = adItem;
        splashState.slotId = adItem.slotId;
        splashState.durationSec = adItem.adInfo.durationSec;
        adItem.autoDownloadInLandingPage = splashState.slot.isAutoDownloadInLandingPage();
        splashState.view = new SplashView(splashState.context);
        // A missing isSkippable flag means the splash is skippable and shows its close control.
        boolean optBoolean = adItem.getExtraJson().optBoolean("isSkippable", true);
        splashState.skippable = optBoolean;
        SplashView view = splashState.view;
        QyAdSlot slot = splashState.slot;
        view.showClose = optBoolean;
        JSONObject extraJson = adItem.getExtraJson();
        view.adConfig = extraJson;
        AdDetail adDetail = adItem.adInfo;
        view.adDetail = adDetail;
        view.ad = adItem;
        view.slot = adItem.actionConfig;
        // Duration in seconds becomes milliseconds, so 5 gives 5000.
        view.durationMs = adItem.adInfo.durationSec * 1000;
        JSONObject creative = adItem.getCreative();
        // Width over height as a float: 1080x1920 gives 0.5625. A height that is missing or 0
        // falls back to 9/16, which is also 0.5625.
        view.aspectRatio = creative.optInt("height") > 0 ? creative.optInt("width") / (float) creative.optInt("height") : 9f / 16f;
        view.slotId = adItem.slotId;
        view.buttonText = adDetail.buttonText;
        view.buttonType = adDetail.clickType;
        // The ad's own timerStyle wins; when it is absent (-1), the slot's timer style is used.
        view.closeStyle = extraJson.optInt("timerStyle", -1);
        if (view.closeStyle == -1) {
            view.closeStyle = slot.getTimerStyle();
        }
        view.logoResId = slot.getSplashLogo();

        // the style stored under key 0 decides how the splash reacts to interaction
        HashMap styles = view.adDetail.interactionStyles;
        int style = 0;
        // The style stays 0 when the map is null or empty or holds no entry for key 0.
        if (styles != null && !styles.isEmpty()) {
            Integer value = (Integer) view.adDetail.interactionStyles.get(0);
            if (value != null) {
                style = value;
            }
        }
        int interactionType = view.adDetail.interactionType;
        // Style 0 with interaction type 1, 2 or 3 gives touch mode 0, and style 4 gives 2.
        // Anything else gives 1, including style 0 with another interaction type.
        if (style == 0 && (interactionType == 1 || interactionType == 2 || interactionType == 3)) {
            view.touchMode = 0;
        } else if (style != 4) {
            view.touchMode = 1;
        } else {
            view.touchMode = 2;
        }

        AdItem ad = view.ad;
        String creativeUrl = ad.creativeUrl;
        String creativeType = ad.creativeType;
        if ("video".equals(creativeType)) {
            MediaSurfaceView videoView = new MediaSurfaceView(view.getContext());
            view.contentView = videoView;
            // A null cache path uses the URL, and an existing cached file is played locally. A
            // path whose file is gone also falls back to the URL.
            String cachedPath = CreativeCacheManager.getInstance().findCachedPath(creativeUrl, creativeType);
            if (cachedPath == null) {
                videoView.setDataSource(creativeUrl);
            } else if (new java.io.File(cachedPath).exists()) {
                videoView.setDataSource(cachedPath);
            } else {
                videoView.setDataSource(creativeUrl);
            }
            MediaPlayer mediaPlayer = videoView.player.mediaPlayer;
            if (mediaPlayer != null) {
                // The splash video is muted whenever a media player exists.
                mediaPlayer.setVolume(0.0f, 0.0f);
            }
            SplashVideoPreparedListener preparedListener = new SplashVideoPreparedListener(view);
            VideoPlayer player = videoView.player;
            player.onPreparedListener = preparedListener;
            player.errorListener = new SplashVideoErrorListener(view, creativeUrl, creativeType);
        } else if ("image".equals(creativeType)) {
            String cachedPath = CreativeCacheManager.getInstance().findCachedPath(creativeUrl, creativeType);
            QYImageView2 imageView = new QYImageView2(view.getContext());
            view.contentView = imageView;
            imageView.setLoadListener(new SplashImageLoadListener(view));
            // An empty cache path or a missing file loads the image from its URL instead.
            if (!TextUtils.isEmpty(cachedPath) && new java.io.File(cachedPath).exists()) {
                imageView.loadFile(cachedPath);
            } else {
                imageView.loadUrl(creativeUrl);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if ("html".equals(creativeType)) {
            Log.e("ssp_splash", "interactiveStyle_1: error type");
            view.listener.onAction(0);
        }
        View creativeView = view.contentView;
        if (creativeView != null) {
            // Only a created video or image view gets the creative id.
            creativeView.setId(R.id.qy_splash_main_creative);
        }
        // The failure callback is attached as the view's listener only after the content view is
        // set up.
        splashState.view.listener = splashState.failureCallback;
    }
}

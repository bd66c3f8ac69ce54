package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;

/**
 * The face of a video banner over its player: the cover image until the video plays, and the
 * impression check (WindowFocusListener, VisibilityTimer) that starts playback once the banner is
 * half on screen.
 */
public final class AdViewImpression extends BasePlayerView {
    public static final class ImageData {
        public Bitmap bitmap;
    }

    public final AdItem adInfo;
    /** The ad as shown (the same ad). */
    public final AdItem viewData;
    public final boolean hideTitle;
    public final BannerVideoOptions options;
    public ReferenceHolder bannerConfig;
    public BannerVideoOptions playerConfig;
    /** The banner view that shows this player. */
    public Object callback;
    public AdStateMachine host;
    public AdStateMachine player;
    public final ImageData imageData = new ImageData();
    public final ImageView imageView;
    public String videoPath;
    public boolean paused;
    public VisibilityTimer timer;
    public final Runnable impressionTask = this::reportImpression;
    public final PlayerStateListener lifecycleListener = new PlayerStateListener(this);
    private final WindowFocusListener focusListener = new WindowFocusListener(this);
    private boolean impressionReported;

    public AdViewImpression(Context context, AdItem adInfo, boolean hideTitle, BannerVideoOptions options) {
        super(context);
        this.adInfo = adInfo;
        this.viewData = adInfo;
        this.hideTitle = hideTitle;
        this.options = options;
        this.videoPath = adInfo.creativeUrl;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        String cover = adInfo.getCoverUrl();
        if (!TextUtils.isEmpty(cover)) {
            QYNiceImageView.load(cover, bitmap -> new BitmapApplyTask(this, bitmap).run());
        } else if (!TextUtils.isEmpty(videoPath)) {
            ExecutorHolder.executor.execute(new BitmapLoadRunnable(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
        if (hasWindowFocus()) {
            focusListener.onWindowFocusChanged(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnWindowFocusChangeListener(focusListener);
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /** The banner is on screen: report the video show once and play if the options allow it. */
    public void reportImpression() {
        if (!impressionReported) {
            impressionReported = true;
            StatsReporter.report(13, adInfo);
        }
        if (player == null) {
            return;
        }
        player.setMuted(options == null || options.mute);
        QyVideoPlayOption option = options != null ? options.playOption : QyVideoPlayOption.ALWAYS;
        if (option == QyVideoPlayOption.MANUAL) {
            return;
        }
        if (option == QyVideoPlayOption.WIFI && !"1".equals(NetworkStatus2.getApnType())) {
            return;
        }
        paused = false;
        player.play();
    }

    public int getPlayPosition() {
        return player != null ? player.position : 0;
    }

    public void pause() {
        paused = true;
        if (player != null) {
            player.pause();
        }
    }

    public void pausePlay(int position) {
        if (player != null) {
            player.position = position;
            player.pause();
        }
    }

    public void resumePlay() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void update(int state) {
        // The cover shows until the video plays, and again when it ends or fails.
        imageView.setVisibility(state == 4 || state == 5 ? GONE : VISIBLE);
    }
}

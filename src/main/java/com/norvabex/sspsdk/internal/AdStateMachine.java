package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * A video player with states: 0 idle, 1 preparing, 2 prepared, 4 playing, 5 paused, 11 completed,
 * -1 error (9 counts down an image instead of a video). It renders into a TextureView under its
 * player view, which is told every state (StateObserver).
 */
public final class AdStateMachine extends FrameLayout implements TextureView.SurfaceTextureListener {
    public final FrameLayout container;
    public BasePlayerView playerView;
    public AdItem adItem;
    public volatile int state;
    public MediaPlayerHolder2 mediaPlayer;
    /** The banner link (a PlayerViewController) progress is reported through. */
    public Object callback;
    public StateObserver observer;
    public int position;
    /** Image countdown, negative ms left (state 9). */
    public int countdown;
    public int retryCount;
    public int[] retryIntervals = {1000};
    public boolean muted = true;
    public boolean playWhenReady;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final PlayerHolder holder = new PlayerHolder(this);
    private final TextureView textureView;
    private Surface surface;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            new PlayerProgressRunnable(holder).run();
            if (state == 4 || state == 9) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public AdStateMachine(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = this;
    }

    /** Takes the ad to play; the player is made once the surface exists. */
    public void bindAd(AdItem ad) {
        this.adItem = ad;
        if (playerView != null) {
            observer = playerView;
            if (playerView instanceof AdViewImpression) {
                AdViewImpression view = (AdViewImpression) playerView;
                view.player = this;
                if (view.callback instanceof BannerView) {
                    callback = new PlayerViewController((BannerView) view.callback, this);
                }
            }
        }
        if (surface != null) {
            open();
        }
    }

    private void open() {
        if (adItem == null || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayerHolder2("ssp_player_" + adItem.adId, new AdPlayTask(this));
        mediaPlayer.controller = holder;
        mediaPlayer.setSurface(surface);
        mediaPlayer.setVolume(muted ? 0f : 1f);
        String url = adItem.creativeUrl;
        String cached = CreativeCacheManager.getInstance().findCachedPath(url, "video");
        mediaPlayer.setDataSource(cached != null && new java.io.File(cached).exists() ? cached : url, adItem.adId);
        updateState(1);
    }

    /** The player is prepared: play now if asked to. */
    public void onPrepared(android.media.MediaPlayer mp) {
        retryCount = 0;
        updateState(2);
        if (playWhenReady) {
            play();
        }
    }

    public void play() {
        playWhenReady = true;
        if (mediaPlayer != null && (state == 2 || state == 5 || state == 11)) {
            if (position > 0 && state != 11) {
                mediaPlayer.seekTo(position);
            }
            mediaPlayer.start();
            updateState(4);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && state == 4) {
            mediaPlayer.pause();
            updateState(5);
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : 1f);
        }
    }

    /** Enters state s: progress sampling runs while playing, the observer is told on the main thread. */
    public void updateState(int s) {
        state = s;
        handler.removeCallbacks(progressTick);
        if (s == 4 || s == 9) {
            handler.postDelayed(progressTick, 1000L);
        }
        if (s == 11 && adItem != null) {
            StatsReporter.report(17, adItem);
        }
        handler.post(new AdCallbackRunnable(this, s));
    }

    /** Plays again after an error, after the next retry interval. */
    public void retry() {
        int delay = retryIntervals != null && retryCount < retryIntervals.length ? retryIntervals[retryCount] : 1000;
        retryCount++;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.postDelayed(this::open, delay);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        } else {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

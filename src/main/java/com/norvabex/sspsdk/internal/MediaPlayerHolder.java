package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * The MediaPlayer of a video view: prepares url (fallbackUrl when url fails), plays when prepared
 * if autoPlay, and tells its listener the end and failures. States: 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 completed, -1 error.
 */
public final class MediaPlayerHolder implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    public final Context context;
    public final MediaPlayer player = new MediaPlayer();
    public volatile int state;
    public int playerType;
    public String url;
    public String fallbackUrl;
    public HashMap<String, String> headers;
    public boolean autoPlay = true;
    public PlayerListener listener;
    /** Told when playback really starts (after prepare). */
    public Runnable onStart;
    private boolean triedFallback;

    public MediaPlayerHolder(Context context) {
        this.context = context;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void prepare() {
        open(url);
    }

    private void open(String source) {
        try {
            player.reset();
            String cached = CreativeCacheManager.getInstance().findCachedPath(source, "video");
            if (cached != null && new java.io.File(cached).exists()) {
                player.setDataSource(cached);
            } else {
                player.setDataSource(context, Uri.parse(source), headers);
            }
            state = 1;
            player.prepareAsync();
        } catch (Exception e) {
            Logger2.error("ssp_media", "prepare: " + source, e);
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void start() {
        autoPlay = true;
        if (state == 2 || state == 4 || state == 5) {
            player.start();
            state = 3;
            if (onStart != null) {
                onStart.run();
            }
        }
    }

    public void pause() {
        autoPlay = false;
        if (state == 3) {
            player.pause();
            state = 4;
        }
    }

    public int getCurrentPosition() {
        try {
            return state > 0 ? player.getCurrentPosition() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void setVolume(float volume) {
        try {
            player.setVolume(volume, volume);
        } catch (Exception ignored) {
            // released
        }
    }

    public void release() {
        state = 0;
        try {
            player.release();
        } catch (Exception ignored) {
            // already released
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = 2;
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = 5;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!triedFallback && !TextUtils.isEmpty(fallbackUrl) && !fallbackUrl.equals(url)) {
            triedFallback = true;
            open(fallbackUrl);
            return true;
        }
        state = -1;
        if (listener != null) {
            listener.onFail();
        }
        return true;
    }
}

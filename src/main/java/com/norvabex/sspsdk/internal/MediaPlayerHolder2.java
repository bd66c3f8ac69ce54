package com.norvabex.sspsdk.internal;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MediaPlayer driven from a worker thread: data source, start, seek, stop and reset run there
 * (SetDataSourceTask, SeekRunnable ...), and errors and a prepare timeout (message 110) come back
 * to the main thread (PlayerErrorRunnable).
 */
public final class MediaPlayerHolder2 implements MediaPlayer.OnErrorListener {
    /** How long a prepare may take, in ms. */
    public static long prepareTimeout = 10000L;

    public final String tag;
    public MediaPlayer mediaPlayer;
    /** The same player as mediaPlayer. */
    public MediaPlayer player;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler workHandler;
    /** Where the prepare timeout (110) is posted. */
    public final Handler handler;
    public final AtomicBoolean timedOut = new AtomicBoolean(false);
    public AdPlayTask listener;
    public PlayerHolder controller;

    private static HandlerThread thread;

    private static synchronized Looper workLooper() {
        if (thread == null) {
            thread = new HandlerThread("ssp_media");
            thread.start();
        }
        return thread.getLooper();
    }

    public MediaPlayerHolder2(String tag, AdPlayTask listener) {
        this.tag = tag;
        this.listener = listener;
        this.workHandler = new Handler(workLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 110 && timedOut.compareAndSet(false, true)) {
                    onError(mediaPlayer, -100, 0);
                }
            }
        };
        this.handler = workHandler;
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mp.setOnErrorListener(this);
        if (listener != null) {
            mp.setOnPreparedListener(mp1 -> {
                handler.removeMessages(110);
                mainHandler.post(() -> listener.onPrepared(mp1));
            });
            mp.setOnCompletionListener(mp1 -> mainHandler.post(() -> listener.onCompletion(mp1)));
            mp.setOnInfoListener(listener);
        }
        mediaPlayer = mp;
        player = mp;
    }

    public void setDataSource(String url, int requestCode) {
        workHandler.post(new SetDataSourceTask(this, url, requestCode));
    }

    public void setSurface(Surface surface) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            Logger2.error("ssp_media", tag + ", setSurface: ", e);
        }
    }

    public void start() {
        workHandler.post(() -> {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                Logger2.error("ssp_media", tag + ", start: ", e);
                onError(mediaPlayer, -1, 0);
            }
        });
    }

    public void pause() {
        workHandler.post(() -> {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                Logger2.error("ssp_media", tag + ", pause: ", e);
            }
        });
    }

    public void seekTo(long positionMs) {
        workHandler.post(new SeekRunnable(this, positionMs));
    }

    public void stop() {
        workHandler.post(new MediaStopTask(this));
    }

    public void setVolume(float volume) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(volume, volume);
            }
        } catch (Exception e) {
            Logger2.error("ssp_media", tag + ", setVolume: ", e);
        }
    }

    public void release() {
        workHandler.removeMessages(110);
        final MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        player = null;
        if (mp != null) {
            workHandler.post(() -> {
                try {
                    mp.release();
                } catch (Exception ignored) {
                    // already released
                }
            });
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            mainHandler.post(new PlayerErrorRunnable(this, what, extra));
        }
        return true;
    }
}

package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

/**
 * A MediaPlayer with the usual states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed. targetState is what the caller wants once it can be done.
 */
public final class VideoPlayer {
    public Context context;
    public int currentState;
    public int targetState;
    public PlayerState playerState;
    public MediaPlayer mediaPlayer;
    public int videoWidth;
    public int videoHeight;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public Uri uri;

    /** Opens uri and prepares it asynchronously; playback starts when prepared (start()). */
    public void open(Uri uri, SurfaceHolder holder) {
        this.uri = uri;
        release();
        try {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setOnPreparedListener(new MediaPreparedListener(this));
            player.setOnErrorListener((mp, what, extra) -> {
                currentState = -1;
                targetState = -1;
                return errorListener == null || errorListener.onError(mp, what, extra);
            });
            player.setOnCompletionListener(mp -> {
                currentState = 5;
                targetState = 5;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            });
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            if (context != null) {
                player.setDataSource(context, uri);
            } else {
                player.setDataSource(uri.toString());
            }
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            Logger2.error("ssp_video", "open failed: " + uri, e);
            currentState = -1;
            targetState = -1;
            if (errorListener != null && mediaPlayer != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                Logger2.error("ssp_video", "setDisplay failed", e);
            }
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception ignored) {
                // already released
            }
            mediaPlayer = null;
            currentState = 0;
        }
    }
}

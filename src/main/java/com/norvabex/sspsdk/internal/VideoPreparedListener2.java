package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    @NonNull public final AdRequestBundle videoTask;

    public VideoPreparedListener2(@NonNull AdRequestBundle videoTask) {
        this.videoTask = videoTask;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.getVideoWidth();
        mediaPlayer.getVideoHeight();

        AdRequestBundle task = videoTask;

        if (task.settings.loadNotified.compareAndSet(false, true)) {
            ArrayList requests = new ArrayList<>();
            requests.add(task.request);
            BaseAdLoader settings = task.settings;
            if (settings.listener != null) {
                settings.handler.post(new NativeAdLoadRunnable(settings, requests));
            }
        }
    }
}

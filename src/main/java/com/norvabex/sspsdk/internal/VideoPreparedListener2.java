/*
 * MediaPlayer prepare callback that reports a pending video ad as loaded. The first call that
 * finds loader.loadNotified false posts a NativeAdLoadRunnable, carrying a one-element request
 * list, to the loader's handler.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    @NonNull public final PendingVideoAd videoTask;

    public VideoPreparedListener2(@NonNull PendingVideoAd videoTask) {
        this.videoTask = videoTask;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.getVideoWidth();
        mediaPlayer.getVideoHeight();

        PendingVideoAd task = videoTask;

        // compareAndSet makes this one-shot per loader, even when several players prepare or one
        // prepares again; later calls do nothing.
        if (task.loader.loadNotified.compareAndSet(false, true)) {
            ArrayList requests = new ArrayList<>();
            requests.add(task.request);
            BaseAdLoader loader = task.loader;
            // With no listener the flag is still used up, so no later prepare call posts either.
            if (loader.listener != null) {
                loader.handler.post(new NativeAdLoadRunnable(loader, requests));
            }
        }
    }
}

package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

/**
 * Tells a splash that its video creative is ready.
 */
public final class SplashVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SplashView view;

    public SplashVideoPreparedListener(SplashView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (view.listener != null) {
            view.listener.onAction(1);
        }
    }
}

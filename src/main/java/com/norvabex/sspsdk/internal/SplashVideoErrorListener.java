package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

/**
 * Tells a splash that its video creative failed to play.
 */
public final class SplashVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final SplashView view;
    public final String url;
    public final String type;

    public SplashVideoErrorListener(SplashView view, String url, String type) {
        this.view = view;
        this.url = url;
        this.type = type;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger2.log("ssp_splash", "video error " + what + "/" + extra + " " + type + " " + url, null);
        if (view.listener != null) {
            view.listener.onAction(0);
        }
        return true;
    }
}

/*
 * When the media is prepared, stores the video's width-to-height ratio on the splash view and
 * sends action 1 to its listener if one is set.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener  {
    public final SplashView videoView;
    @Override
    public final void onPrepared(MediaPlayer mediaplayer) {
        mediaplayer.getVideoWidth();
        mediaplayer.getVideoHeight();
        // Float division keeps the fraction: 1920 by 1080 gives about 1.78.
        videoView.aspectRatio = (float)mediaplayer.getVideoWidth() / (float)mediaplayer.getVideoHeight();
        if(videoView.listener != null)
            videoView.listener.onAction(1);
    }
    public VideoPreparedListener(SplashView splashView) {
        videoView = splashView;
    }
}

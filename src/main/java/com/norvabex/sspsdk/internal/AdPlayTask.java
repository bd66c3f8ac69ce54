package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

/**
 * Passes a media player's events to the state machine that owns it.
 */
public final class AdPlayTask implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {
    public final AdStateMachine player;

    public AdPlayTask(AdStateMachine player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.onPrepared(mp);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.updateState(11);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            player.updateState(4);
        }
        return false;
    }
}

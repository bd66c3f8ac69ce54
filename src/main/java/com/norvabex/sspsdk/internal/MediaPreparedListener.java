/*
 * Handles MediaPlayer preparation for the owning player. It marks the owner prepared (state 2),
 * records the video size, starts playback when the target state is 3, and then forwards the event
 * to the owner's own prepared listener.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayer owner;

    public MediaPreparedListener(VideoPlayer videoPlayer) {
        this.owner = videoPlayer;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        owner.currentState = 2;
        owner.videoWidth = mp.getVideoWidth();
        owner.videoHeight = mp.getVideoHeight();

        PlayerState tmp = owner.playerState;
        // Start right away if playback was requested before preparation finished
        if (owner.targetState == 3) {
            owner.start();
        }
        // The owner's listener runs after start, so when playback was requested it has already
        // begun.
        if (owner.onPreparedListener != null) {
            owner.onPreparedListener.onPrepared(mp);
        }
    }
}

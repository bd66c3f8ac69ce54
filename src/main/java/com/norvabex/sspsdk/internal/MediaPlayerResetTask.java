/*
 * Resets the holder's MediaPlayer when run and does nothing when there is none. A reset failure is
 * logged with the holder's tag and then reported through the holder's own onError with arguments
 * -1 and 0.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class MediaPlayerResetTask implements Runnable {
    public final MediaPlayerHolder2 player;

    public MediaPlayerResetTask(MediaPlayerHolder2 player) {
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            Logger2.error("ssp_media", player.tag + ", reset: ", e);
            player.onError(player.mediaPlayer, -1, 0);
        }
    }
}

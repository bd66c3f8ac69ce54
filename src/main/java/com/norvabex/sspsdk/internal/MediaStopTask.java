/*
 * Runnable that stops the owner's media player, logging any exception with the owner's tag instead
 * of propagating it.
 */
package com.norvabex.sspsdk.internal;

public final class MediaStopTask implements Runnable {
    public final MediaPlayerHolder2 owner;

    public MediaStopTask(MediaPlayerHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.player.stop();
        } catch (Exception e) {
            Logger2.log("ssp_media", owner.tag + ", stop: ", e);
        }
    }
}

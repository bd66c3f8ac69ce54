/*
 * Reacts to a Boolean readiness result for a PlayerHost: true starts playback, false marks the
 * player ready.
 */
package com.norvabex.sspsdk.internal;

public final class PlaybackReadyListener implements ResultCallback2 {
    public final PlayerHost owner;

    public PlaybackReadyListener(PlayerHost host) {
        this.owner = host;
    }

    @Override
    public final void onResult(Object result) {
        boolean ready = ((Boolean) result).booleanValue();
        if (ready) {
            this.owner.startPlayback();
        } else {
            this.owner.playerReady.set(true);
            PlayerHost host = this.owner;
            // Status -999 is sent only when the ad is shown, and finished flipping from false to
            // true ensures it is sent once.
            if (host.shown.get() && host.playerReady.get() && host.finished.compareAndSet(false, true)) {
                host.listener.onStatus(-999, 0);
            }
        }
    }
}

package com.norvabex.sspsdk.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A player that starts once its view is shown and its media is ready (PlaybackReadyListener);
 * when the media cannot play, the listener hears status -999 once.
 */
public abstract class PlayerHost {
    public interface StatusListener {
        void onStatus(int status, int extra);
    }

    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean playerReady = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public StatusListener listener;

    public abstract void startPlayback();
}

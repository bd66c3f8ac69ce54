package com.norvabex.sspsdk.internal;

public final class AdSlotRunnable implements Runnable {
    public final MediaPlayerHolder2 owner;

    @Override
    public final void run() {
        // run() dereferences controller.state.config, so each of them must be non-null when it
        // runs.
        int delay = owner.controller.state.config.delay;
    }

    public AdSlotRunnable(MediaPlayerHolder2 owner, int code) {
      this.owner = owner;
    }
}

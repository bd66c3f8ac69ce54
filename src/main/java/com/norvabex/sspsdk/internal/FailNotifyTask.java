package com.norvabex.sspsdk.internal;

/**
 * Tells a video view, on its thread, that its video failed.
 */
public final class FailNotifyTask implements Runnable {
    public final PostedCallbackRelay relay;

    public FailNotifyTask(PostedCallbackRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.view.onPlayFailed();
    }
}

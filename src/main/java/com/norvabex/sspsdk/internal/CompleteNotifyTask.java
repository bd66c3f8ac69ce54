package com.norvabex.sspsdk.internal;

/**
 * Tells a video view, on its thread, that its video ended.
 */
public final class CompleteNotifyTask implements Runnable {
    public final PostedCallbackRelay relay;

    public CompleteNotifyTask(PostedCallbackRelay relay) {
        this.relay = relay;
    }

    @Override
    public void run() {
        relay.view.onPlayFinished();
    }
}

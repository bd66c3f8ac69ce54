package com.norvabex.sspsdk.internal;

/**
 * Runs a scheduled task's pending callback on the thread it was posted to.
 */
public final class PostedDispatch implements Runnable {
    public final DelayedPostRunnable source;

    public PostedDispatch(DelayedPostRunnable source) {
        this.source = source;
    }

    @Override
    public void run() {
        Runnable callback = source.task.callback;
        if (callback != null) {
            callback.run();
        }
    }
}

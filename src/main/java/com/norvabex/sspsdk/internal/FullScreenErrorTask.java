package com.norvabex.sspsdk.internal;

/**
 * Tells the app, on the main thread, why no full-screen ad loaded.
 */
public final class FullScreenErrorTask implements Runnable {
    public final FullScreenAdCallback callback;
    public final int code;
    public final String message;

    public FullScreenErrorTask(FullScreenAdCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.listener != null) {
            callback.listener.onError(code, message);
        }
    }
}

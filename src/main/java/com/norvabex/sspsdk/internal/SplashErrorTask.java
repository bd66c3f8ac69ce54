/*
 * Runnable that reports a splash error code with an empty message to the scheduled task's
 * listener, logging any Exception the call throws.
 */
package com.norvabex.sspsdk.internal;

public final class SplashErrorTask implements Runnable {
    public final ScheduledTask owner;
    public final int code;
    @Override
    public final void run() {
        try {
            owner.listener.onError(code, "");
        } catch (Exception e) {
            Logger2.error("ssp_splash", "splash callbackError: ", e);
        }
    }
    public SplashErrorTask(ScheduledTask task, int code) {
        this.owner = task;
        this.code = code;
    }
}

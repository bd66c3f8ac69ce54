package com.norvabex.sspsdk.internal;

/**
 * Defers VisibilityTimer.check so it runs on whoever executes this.
 */
public final class VisibilityCheckRunnable implements Runnable {
    public final VisibilityTimer timer;

    public VisibilityCheckRunnable(VisibilityTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        VisibilityTimer.check(timer);
    }
}

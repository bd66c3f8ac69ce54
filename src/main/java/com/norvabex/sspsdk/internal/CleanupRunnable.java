package com.norvabex.sspsdk.internal;

/**
 * Defers VisibilityTimer.check so it runs on whoever executes this.
 */
public final class CleanupRunnable implements Runnable {
    public final VisibilityTimer cleanupTarget;

    public CleanupRunnable(VisibilityTimer clearTarget) {
        this.cleanupTarget = clearTarget;
    }

    @Override
    public void run() {
        VisibilityTimer.check(cleanupTarget);
    }
}

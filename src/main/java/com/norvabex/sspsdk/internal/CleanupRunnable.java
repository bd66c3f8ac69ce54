package com.norvabex.sspsdk.internal;

/**
 * Defers CleanupTarget.cleanup so it runs on whoever executes this.
 */
public final class CleanupRunnable implements Runnable {
    public final CleanupTarget cleanupTarget;

    public CleanupRunnable(CleanupTarget clearTarget) {
        this.cleanupTarget = clearTarget;
    }

    @Override
    public void run() {
        CleanupTarget.cleanup(cleanupTarget);
    }
}

package com.norvabex.sspsdk.internal;

/**
 * Runs the full-screen waterfall on a worker thread.
 */
public final class AdManagerTask implements Runnable {
    public final AdManager manager;
    public final AdTaskArgs args;

    public AdManagerTask(AdManager manager, AdTaskArgs args) {
        this.manager = manager;
        this.args = args;
    }

    @Override
    public void run() {
        new FullscreenLoadTask(manager, args).run();
    }
}

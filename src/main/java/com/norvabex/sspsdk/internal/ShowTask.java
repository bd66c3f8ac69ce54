package com.norvabex.sspsdk.internal;

import java.util.concurrent.TimeUnit;

/**
 * Shows an interactive card once its images are loaded (or after 3 s), on the main thread.
 */
public final class ShowTask implements Runnable {
    public final RewardInteractiveView view;

    public ShowTask(RewardInteractiveView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.loadLatch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        SharedInstanceHolder.instance.handler.post(() -> {
            if (!view.destroyed && !view.shown) {
                RewardInteractiveView.show(view);
            }
        });
    }
}

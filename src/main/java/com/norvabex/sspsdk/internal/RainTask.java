package com.norvabex.sspsdk.internal;

/**
 * Ends a coin rain after its time and runs the rain's end task.
 */
public final class RainTask implements Runnable {
    public final RedPacketRainView view;
    public final long durationMs;

    public RainTask(RedPacketRainView view, long durationMs) {
        this.view = view;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        if (!view.running) {
            return;
        }
        if (System.currentTimeMillis() - view.startTime < durationMs) {
            view.handler.postDelayed(this, 100);
            return;
        }
        ShakeTask end = view.shakeTask;
        view.stop();
        if (end != null) {
            end.run();
        }
    }
}

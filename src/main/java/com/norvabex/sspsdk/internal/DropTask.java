package com.norvabex.sspsdk.internal;

/**
 * Drops one coin every interval while the rain lasts, up to the view's maximum.
 */
public final class DropTask implements Runnable {
    public final RedPacketRainView view;
    /** Time of the first drop (one element, so the task can be rescheduled with it). */
    public final long[] start;
    public final long durationMs;
    private int dropped;

    public DropTask(RedPacketRainView view, long[] start, long durationMs) {
        this.view = view;
        this.start = start;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        if (!view.running || dropped >= view.maxDrops || System.currentTimeMillis() - start[0] > durationMs) {
            return;
        }
        RedPacketRainView.addDrop(view);
        dropped++;
        view.handler.postDelayed(this, view.intervalMs);
    }
}

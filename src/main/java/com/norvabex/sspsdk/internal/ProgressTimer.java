package com.norvabex.sspsdk.internal;

import java.util.Timer;

/**
 * Samples a video view's progress every `interval` ms (PostingTimerTask posts each tick to the
 * view).
 */
public final class ProgressTimer {
    public final ScheduledView view;
    public final long duration;
    public final long interval;
    private Timer timer;

    public ProgressTimer(ScheduledView view, long duration, long interval) {
        this.view = view;
        this.duration = duration;
        this.interval = interval;
    }

    /** Starts (or restarts) sampling; position is where playback stands now, in ms. */
    public synchronized void start(long position) {
        cancel();
        timer = new Timer("ssp_progress", true);
        timer.schedule(new PostingTimerTask(view), interval, interval);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

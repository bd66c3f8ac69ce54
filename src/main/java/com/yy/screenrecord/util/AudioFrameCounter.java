package com.yy.screenrecord.util;

/**
 * Capture statistics: frames, bytes and encode time counted over a window and logged, as frames
 * per second, bytes per second and average encode time, once the window has lasted 5 seconds.
 */
public class AudioFrameCounter {
    private static final long WINDOW_MS = 5000;

    private long windowStart = System.currentTimeMillis();
    private int frames;
    private long bytes;
    private long encodeCostMs;
    private int encodes;

    public synchronized void onFrame() {
        frames++;
        flushIfDue();
    }

    public synchronized void addFrameBytes(int size) {
        frames++;
        bytes += size;
        flushIfDue();
    }

    public synchronized void addEncodeCost(long costMs) {
        encodeCostMs += costMs;
        encodes++;
        flushIfDue();
    }

    private void flushIfDue() {
        long now = System.currentTimeMillis();
        long elapsed = now - windowStart;
        if (elapsed < WINDOW_MS) {
            return;
        }
        YMFLog.info("FrameCounter", "Stats", "fps:" + frames * 1000L / elapsed
                + " bps:" + bytes * 1000L / elapsed
                + " encodeMs:" + (encodes == 0 ? 0 : encodeCostMs / encodes));
        windowStart = now;
        frames = 0;
        bytes = 0;
        encodeCostMs = 0;
        encodes = 0;
    }
}

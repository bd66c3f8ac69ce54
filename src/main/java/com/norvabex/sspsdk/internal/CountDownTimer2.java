/*
 * Pausable countdown whose remaining time survives pauses. start fixes an end time on the
 * elapsed-realtime clock and posts message 1 to a main-looper CountdownHandler. pause turns that
 * end time back into remaining milliseconds and drops pending messages. The timer is created
 * paused, so start must be called before it runs; subclasses receive onTick and onFinish.
 */
package com.norvabex.sspsdk.internal;

import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimer2 {
    public final CountdownHandler handler;
    public final long interval;
    public boolean paused;
    public long endTime;
    public long remainingMillis;

    public CountDownTimer2(long remainingMillis) {
        this.paused = true;
        this.handler = new CountdownHandler(this, Looper.getMainLooper());
        this.remainingMillis = remainingMillis;
        this.interval = 1000L;
    }

    public synchronized final void pause() {
        if (!paused) {
            paused = true;
            remainingMillis = endTime - SystemClock.elapsedRealtime();
        }
        handler.removeMessages(1);
    }

    public synchronized final void start() {
        if (!paused) {
            return;
        }
        paused = false;
        // With nothing left, start finishes at once without posting, and the timer is left
        // unpaused.
        if (remainingMillis <= 0) {
            onFinish();
            return;
        }
        // The end time is fixed here so that pause can later recover the remaining time as endTime
        // minus now.
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        handler.sendMessage(handler.obtainMessage(1));
    }

    /** Runs the countdown when active, pauses it when not. */
    public final void setActive(boolean active) {
        if (active) {
            start();
        } else {
            pause();
        }
    }

    /** Whole seconds left, as shown next to a countdown ("5秒"). */
    public final synchronized String getDisplayText() {
        long left = paused ? remainingMillis : endTime - SystemClock.elapsedRealtime();
        // Rounds up to whole seconds: 1500 ms left shows "2秒", 1000 ms shows "1秒", and zero or
        // negative values show "0秒".
        return Math.max(0L, (left + 999L) / 1000L) + "秒";
    }

    public abstract void onTick(long millisLeft);

    public abstract void onFinish();
}

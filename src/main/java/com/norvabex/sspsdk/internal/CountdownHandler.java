package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives a CountDownTimer2: message 1 ticks once a second until the end time, then finishes.
 */
public final class CountdownHandler extends Handler {
    public final CountDownTimer2 timer;

    public CountdownHandler(CountDownTimer2 timer, Looper looper) {
        super(looper);
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        synchronized (timer) {
            if (timer.paused) {
                return;
            }
            long left = timer.endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                timer.paused = true;
                timer.remainingMillis = 0;
                timer.onFinish();
                return;
            }
            timer.onTick(left);
            sendMessageDelayed(obtainMessage(1), Math.min(timer.interval, left));
        }
    }
}

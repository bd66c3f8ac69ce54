/*
 * Finds a sync barrier stuck at the head of the main thread's message queue and removes it. A
 * background Timer periodically reads the queue's head message by reflection. If that message has
 * no target and is older than thresholdMs, recoverBarrier runs up to maxRetries rounds of probes,
 * sleeping sleepMs between rounds. The attempts counter is shared between that timer thread and a
 * main-thread Handler. Once it shows the barrier still holds, removeSyncBarrier is invoked
 * reflectively and the listener is told when the app is in the foreground.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReportLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncBarrierMonitor {

    public class ProbeTask extends TimerTask {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void run() {
            // Runs on the Timer's own thread, not the main thread, so checkStuckBarrier and the
            // sleeps in recoverBarrier never block the UI.
            SyncBarrierMonitor.this.checkStuckBarrier();
        }
    }

    public interface SyncBarrierListener {
        void onBarrierStuck();
    }

    private static final String TAG = "SyncBarrierMonitor";
    private static final long DEFAULT_THRESHOLD_MS = 3000L;
    private static final int DEFAULT_INTERVAL_MS = 2000;
    private static final int DEFAULT_MAX_RETRIES = 3;

    /**
     * The second constructor keeps these values for maxRetries and intervalMs, so it probes up to
     * 3 rounds every 2000 ms.
     */
    private long thresholdMs = 3000L;
    private int maxRetries = 3;
    private long intervalMs = 2000L;
    private int attempts = 0;
    private AtomicBoolean started = new AtomicBoolean(false);
    private SyncBarrierListener listener = null;

    private static Timer timer;

    /**
     * Pause between probe rounds in recoverBarrier; only the second constructor changes it.
     */
    private long sleepMs = 500L;

    public SyncBarrierMonitor(long thresholdMs, int maxRetries, long intervalMs, SyncBarrierListener l) {
        if (started.getAndSet(true)) {
            return;
        }
        this.thresholdMs = thresholdMs;
        this.maxRetries = maxRetries;
        this.intervalMs = intervalMs;
        startTimer(intervalMs);
        this.listener = l;
    }

    public SyncBarrierMonitor(long thresholdMs, long sleepMs, SyncBarrierListener l) {
        this.thresholdMs = thresholdMs;
        this.sleepMs = sleepMs;
        if (started.getAndSet(true)) {
            return;
        }
        startTimer(intervalMs);
        this.listener = l;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void checkStuckBarrier() {
        try {
            MessageQueue mainQueue = Looper.getMainLooper().getQueue();
            Field field = mainQueue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message messageObj = (Message) field.get(mainQueue);
            if (messageObj != null) {
                long now = android.os.SystemClock.uptimeMillis();
                // Age is measured on the uptime clock, the same clock Message.getWhen uses.
                long age = now - messageObj.getWhen();
                // A message without a target at the queue head is a sync barrier
                if (age > thresholdMs && messageObj.getTarget() == null) {
                    // The barrier's token is read from arg1 and later passed to removeSyncBarrier.
                    int token = messageObj.arg1;
                    recoverBarrier(token);
                }
            }
        } catch (Exception e) {
            CrashReportLog.error(TAG, e.toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private boolean postProbe() {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The async probe (arg1 0) gets past a barrier and adds one. The sync probe (arg1
                // 1) runs only after the barrier is gone and resets the count.
                if (msg.arg1 == 0) {
                    attempts++;
                } else if (msg.arg1 == 1) {
                    attempts = 0;
                }
            }
        };
        // Example: the first round posts probes and the async one makes attempts 1. The second
        // round posts again, giving 2. The third round sees 2 and reports the barrier as stuck, so
        // removal needs at least three rounds.
        if (attempts > 1) {
            return true;
        }
        Message probeMsg1 = Message.obtain();
        // An asynchronous message is delivered even while a sync barrier blocks ordinary messages.
        probeMsg1.setAsynchronous(true);
        probeMsg1.setTarget(handler);
        probeMsg1.arg1 = 0;
        Message probeMsg2 = Message.obtain();
        probeMsg2.arg1 = 1;
        handler.sendMessage(probeMsg1);
        handler.sendMessage(probeMsg2);
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private int getHeadToken() {
        try {
            MessageQueue mainQueue = Looper.getMainLooper().getQueue();
            Field field = mainQueue.getClass().getDeclaredField("mMessages");
            field.setAccessible(true);
            Message messageObj = (Message) field.get(mainQueue);
            if (messageObj != null) {
                return messageObj.arg1;
            }
        } catch (Exception e) {
            CrashReportLog.error(TAG, e.toString());
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void removeBarrier(int token) {
        try {
            MessageQueue mainQueue = Looper.getMainLooper().getQueue();
            Method removeMethod = mainQueue.getClass().getDeclaredMethod("removeSyncBarrier", int.class);
            removeMethod.setAccessible(true);
            removeMethod.invoke(mainQueue, token);
            // The barrier is removed whatever the app state, but the listener is only called when
            // the app is in the foreground.
            if (ActivityHistory.INSTANCE.isForeground()) {
                this.listener.onBarrierStuck();
            }
        } catch (Exception e) {
            CrashReportLog.error(TAG, e.toString());
        }
    }

    private void startTimer(long delayMs) {
        // The timer is static, so a new instance cancels the previous instance's timer and only
        // one probe schedule runs.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = new Timer("syncBarrier");
        // Repeats with fixed delay: the first run comes after delayMs, then each run comes delayMs
        // after the previous one.
        timer.schedule(new ProbeTask(), delayMs, delayMs);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void recoverBarrier(int token) {
        // Probe results left over from an earlier barrier must not count toward this one.
        attempts = 0;
        int i = 0;
        while (i < maxRetries) {
            i++;
            // If the head token changed, the barrier was released or replaced, so probing stops.
            if (token != getHeadToken()) {
                break;
            }
            boolean isBarrierStuck = postProbe();
            if (isBarrierStuck) {
                removeBarrier(token);
                break;
            }
            try {
                Thread.sleep(sleepMs);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Static, so it stops whichever instance's timer is current.
     */
    public static void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

/*
 * Implements Pulse on an Android HandlerThread: start posts a tick that runs the stimulus and then
 * reposts itself every intervalMillis. Threads are shared by name through a static map. When Env
 * supplies a live HandlerThread, that thread is used instead of a new one. A newly created thread
 * has no Handler until its looper is prepared. A start made before then only records the stimulus,
 * and onLooperPrepared starts it later.
 */
package tv.athena.live.streambase.trigger;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

import logging.LogRegistry;
import tv.athena.live.streambase.Env;

/**
 * @see android.os.Handler#postDelayed(Runnable, long)
 */
public final class TimerPulse implements Pulse {
    private static final String TAG = "TimerPulse";

    public static final String DEFAULT_NAME = "TimerPulse-Default";
    public static final long DEFAULT_INTERVAL_MILLIS = 1000;

    /**
     * Static and unlocked. Every TimerPulse with the same name reuses one thread, so their ticks
     * run in turn on one looper.
     */
    private static Map<String, HandlerThread> threadsByName = new HashMap<>(8);

    private final String name;
    private Handler handler;
    private HandlerThread thread;
    private final long intervalMillis;
    private boolean started = false;
    private Runnable stimulus;
    private Runnable pendingTick;

    public TimerPulse() {
        this(DEFAULT_NAME);
    }

    public TimerPulse(String name) {
        this(name, DEFAULT_INTERVAL_MILLIS);
    }

    public TimerPulse(String name, long intervalMillis) {
        LogRegistry.i(TAG, "TimerPulse start " + name + "-Timer");
        this.intervalMillis = intervalMillis;
        this.name = name;

        thread = threadsByName.get(name);
        if (thread == null) {
            LogRegistry.i(TAG, "handlerThread is null " + name + "-Timer");
            createHandlerThread();
        } else if (!thread.isAlive()) {
            LogRegistry.i(TAG, "handlerThread is not alive " + name + "-Timer");
            threadsByName.remove(name);
            thread = null;
            handler = null;

            createHandlerThread();
        } else {
            LogRegistry.iFormat(TAG, "handlerThread reuse:%s", thread);
            handler = new Handler(thread.getLooper());
        }
    }

    private void createHandlerThread() {
        LogRegistry.iFormat(TAG, "createHandlerThread:%s", name);

        HandlerThread parentThread = Env.getInstance().getHandlerThread();
        // When the outer thread is used, it is also stored under this name, so later pulses with
        // this name reuse it.
        if (parentThread != null && parentThread.isAlive()) {
            LogRegistry.i(TAG, "createHandlerThread use outer");
            thread = parentThread;
            handler = new Handler(parentThread.getLooper());
        } else {
            thread = new HandlerThread(name + "-Timer") {
                @Override
                public void onLooperPrepared() {
                    super.onLooperPrepared();
                    // Runs on the new thread. The handler stays null until this point, which is
                    // why start may have returned early.
                    handler = new Handler(thread.getLooper());
                    // Replays a start that arrived before the looper was ready, unless stop has
                    // cleared started since then.
                    if (started) {
                        TimerPulse.this.start(stimulus);
                    }
                    LogRegistry.iFormat(TAG, "createHandlerThread:%s, hasStart:%b", name, started);
                }
            };
            thread.start();
        }
        threadsByName.put(name, thread);
    }

    private void postRunnable(final Runnable runnable, long delay) {
        // Posting is skipped once the thread has died, which also ends a repeating tick because it
        // reposts through here.
        if (!isAlive() || handler == null) {
            LogRegistry.i(TAG, "sendMsg called, but the thread was dead!!, threadName = " + name + "-Timer" + ", handler = " + handler);
            return;
        }

        handler.postDelayed(runnable, delay);
    }

    @Override
    public void start(final Runnable runnable) {
        started = true;
        stimulus = runnable;

        if (runnable == null) {
            LogRegistry.e(TAG, "start: null stimulus");
            return;
        }

        if (handler == null) {
            LogRegistry.i(TAG, "start: handler is null");
            return;
        }

        // remove last runnable
        if (pendingTick != null) {
            // Without this removal, a second start would leave the old self-reposting tick running
            // alongside the new one.
            handler.removeCallbacks(pendingTick);
        }
        LogRegistry.i(TAG, "start runnable = [" + runnable + "], " + name + "-Timer");

        pendingTick = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                // The next tick is scheduled only after run returns, so a slow stimulus stretches
                // the period instead of overlapping. If run throws, no repost happens.
                postRunnable(this, intervalMillis);
            }
        };
        // The first tick is posted with no delay, so the stimulus runs as soon as the looper picks
        // it up.
        postRunnable(pendingTick, 0);
    }

    @Override
    public void stop() {
        try {
            LogRegistry.i(TAG, "remove runnable:" + pendingTick + ", " + name + "-Timer");
            // Clearing started also stops a deferred start from firing when a new looper becomes
            // ready.
            started = false;

            if (handler != null) {
                // Only the pending tick is removed. The thread keeps running, so isAlive stays
                // true after stop.
                handler.removeCallbacks(pendingTick);
                pendingTick = null;
            } else {
                LogRegistry.i(TAG, "stop: null handler");
            }
        } catch (Exception e) {
            LogRegistry.i(TAG, "stop timePulse exception:" + e);
        }
    }

    @Override
    public boolean isAlive() {
        return thread != null && thread.isAlive();
    }
}

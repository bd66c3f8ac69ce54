/*
 * Lets one thread wait, up to a fixed timeout, for another thread's signal. Three states ensure a
 * signal sent before the wait starts is not lost.
 */
package app.plugin;

import android.util.Log;

public class ThreadBlocker {

    private static final String TAG = "ThreadBlocker";
    public static final long DEFAULT_TIMEOUT_MS = 60000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_WAITING = 1;
    private static final int STATE_UNBLOCKED = 2;

    private volatile int state = STATE_IDLE;
    private final long timeoutMillis;

    public ThreadBlocker(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public synchronized void unblock() {
        Log.i(TAG, "unblocked");
        if (state != STATE_UNBLOCKED) {
            state = STATE_UNBLOCKED;
            notifyAll();
        }
    }

    public synchronized boolean block() {
        // Returns true at once when the state is already waiting or unblocked; after an unblock, a
        // new wait needs reset first.
        if (state != STATE_IDLE) {
            return true;
        }
        Log.i(TAG, "waiting");
        try {
            state = STATE_WAITING;
            // A timeout and an unblock both return true. A timeout of 0 waits without limit, while
            // an interrupt or a negative timeout lands in the catch and returns false.
            wait(timeoutMillis);
            return true;
        } catch (Exception e) {
            state = STATE_UNBLOCKED;
            return false;
        }
    }

    public void reset() {
        state = STATE_IDLE;
    }
}

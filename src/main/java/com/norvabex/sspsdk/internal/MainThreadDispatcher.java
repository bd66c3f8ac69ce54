/*
 * Runs a task on the main thread: inline when already there, otherwise posted to a main-looper
 * Handler.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void runOnUiThread(Runnable runnable) {
        // Only exceptions from inline runs or from posting are logged here; a posted task that
        // throws does so later on the main thread.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        } catch (Exception exception) {
            Logger2.error("ssp_sdk", "run ui error", exception);
        }
    }
}

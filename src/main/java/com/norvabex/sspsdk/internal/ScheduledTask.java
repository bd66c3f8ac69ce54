package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One splash load: receives the ad server's answer, builds the splash on the main thread
 * (SplashCreativeTask) and tells the listener once, with the splash, an error or a timeout.
 */
public final class ScheduledTask implements AdLoadCallback {
    public final Context context;
    public QyAdSlot slot;
    public IQYNative.SplashAdListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Where results are delivered (the main thread). */
    public final Handler handler = mainHandler;
    /** Set once the listener has been told (splash, error or timeout): later results are dropped. */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /** Work to run when a delayed dispatch fires (DelayedPostRunnable); null for none. */
    public Runnable callback;
    /** The listener still waiting for this load; null once it timed out or failed. */
    public volatile IQYNative.SplashAdListener view;
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (started.compareAndSet(false, true)) {
                view = null;
                Logger2.log("ssp_splash", "splash time out.", null);
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }
    };

    public ScheduledTask(Context context) {
        this.context = context;
    }

    @Override
    public void onAdResponse(AdResponse response) {
        if (response == null || response.ads == null || response.ads.isEmpty()) {
            onAdError(response, 4, "no ad.");
            return;
        }
        view = listener;
        handler.post(new SplashCreativeTask(this, response.ads));
    }

    @Override
    public void onAdError(AdResponse response, int code, String message) {
        fail(code);
    }

    /** A render event from the splash (9: the creative could not be shown). */
    public void notifyEvent(int code) {
        fail(code);
    }

    public void fail(int code) {
        mainHandler.removeCallbacks(timeoutTask);
        view = null;
        if (started.compareAndSet(false, true)) {
            handler.post(new SplashErrorTask(this, code));
        }
    }
}

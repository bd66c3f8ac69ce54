package com.yy.pushsvc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.util.PushLog;

import java.util.UUID;

/**
 * Follows the app's activities: when the last started one stops the app goes to the background,
 * when one starts again it comes back; each change is reported as an alive event of the session.
 * States: 1 foreground, 2 background.
 */
class ActLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActLifecycleObserver";
    private static ActLifecycleObserver sInstance;

    private final String sessionId = UUID.randomUUID().toString();
    private int started;
    private int subSession;

    static synchronized void register(Context context) {
        if (sInstance != null) return;
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) return;
        sInstance = new ActLifecycleObserver();
        ((Application) app).registerActivityLifecycleCallbacks(sInstance);
        PushLog.log(TAG, "register");
    }

    static synchronized void unregister(Context context) {
        if (sInstance == null) return;
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).unregisterActivityLifecycleCallbacks(sInstance);
        }
        sInstance = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            subSession++;
            PushReporter.getInstance().reportAliveEvent(false, sessionId, sessionId + "-" + subSession, 2, 1, false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            PushReporter.getInstance().reportAliveEvent(true, sessionId, sessionId + "-" + subSession, 1, 2, false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

package com.norvabex.sspsdk.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The SDK's view of the host app: its context, the last started activity and whether the app is in
 * the background (enabled is true once no activity is started).
 */
public final class AppEnv {
    public static volatile Context appContext;
    public static WeakReference<Activity> activityRef;
    /** True while the app is in the background. */
    public static volatile boolean enabled;
    public static final HashSet<Integer> activities = new HashSet<>();
    /** Told TRUE when the app goes to the background and FALSE when it comes back. */
    public static final CopyOnWriteArraySet<ResultCallback2> lifecycleCallbacks = new CopyOnWriteArraySet<>();
    private static String processName;

    private AppEnv() {
    }

    /** Keeps the application context and starts following the app's activities (once). */
    public static synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }

    public static String getCurrentProcessName() {
        if (processName != null) {
            return processName;
        }
        String name = null;
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            name = Application.getProcessName();
        }
        if (name == null && appContext != null) {
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
        }
        if (name == null && appContext != null) {
            name = appContext.getPackageName();
        }
        processName = name;
        return name;
    }
}

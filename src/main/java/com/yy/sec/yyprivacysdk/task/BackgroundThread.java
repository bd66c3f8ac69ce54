/*
 * Provides one lazily started, background-priority HandlerThread shared by the SDK; tasks posted
 * to its handler run one after another on that thread.
 */
package com.yy.sec.yyprivacysdk.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台线程
 */
public class BackgroundThread extends HandlerThread {
    public static BackgroundThread instance;
    public static Handler handler;

    public BackgroundThread() {
        super("BackgroundThread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    public static Handler getHandler() {
        synchronized (BackgroundThread.class) {
            try {
                // Creation runs under the class lock, so concurrent first callers share one
                // thread; getLooper waits until the started thread has its looper. A failure here
                // is swallowed and the current handler value is returned.
                if (instance == null) {
                    instance = new BackgroundThread();
                    instance.start();
                    handler = new Handler(instance.getLooper());
                }
            } catch (Throwable ignored) {
            }
            return handler;
        }
    }
}

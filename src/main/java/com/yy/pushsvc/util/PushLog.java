package com.yy.pushsvc.util;

import android.content.Context;
import android.util.Log;

/**
 * The push SDK's log: every line goes to logcat under "YYPush" and, once init has run, to the
 * handler the host gave.
 */
public class PushLog {
    private static final String TAG = "YYPush";
    private static final PushLog INSTANCE = new PushLog();

    /** Receives each log line of the push SDK. */
    public interface ILogCallback {
        void log(String msg);
    }

    private volatile ILogCallback callback;
    private volatile Context context;

    public static PushLog inst() {
        return INSTANCE;
    }

    public void init(Context context, ILogCallback callback) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callback = callback;
    }

    public Context getContext() {
        return context;
    }

    public static void log(String msg) {
        INSTANCE.write(msg);
    }

    private void write(String msg) {
        Log.i(TAG, String.valueOf(msg));
        ILogCallback cb = callback;
        if (cb != null) {
            try {
                cb.log(msg);
            } catch (Throwable t) {
                Log.w(TAG, "log callback failed", t);
            }
        }
    }

    /** A format line: args fill msg's %s/%d/%b; a Throwable among them is added as its trace. */
    public static void log(String tag, String msg, Object... args) {
        String text = msg;
        try {
            text = String.format(msg, args);
        } catch (Exception ignored) {
        }
        StringBuilder sb = new StringBuilder(tag).append(' ').append(text);
        for (Object a : args) {
            if (a instanceof Throwable) sb.append(' ').append(StringUtil.exception2String((Throwable) a));
        }
        INSTANCE.write(sb.toString());
    }

    public static void log(String tag, String msg) {
        INSTANCE.write(tag + " " + msg);
    }
}

/*
 * Sends each log call to an injected ILog sink when setLogger has supplied one, and otherwise to
 * android.util.Log at the matching level. Each public method checks the static sink on every call,
 * so installing or removing a sink takes effect on the next call without any other setup. In the
 * fallback path, the format variants pass only the format string to Log. errorWithThrowable prints
 * the throwable's stack frames between marker lines.
 */
package app.live.log;

import android.util.Log;

import tv.athena.live.streambase.log.ILog;

/**
 * logger封装
 */
public final class Logger2 {

    private static final String TAG = "[YLK]";

    /**
     * Optional sink: while it is null, every method writes through android.util.Log instead.
     */
    private static ILog logger;

    public static void debug(String tag, String msg) {
        // The field is read once into a local, so the null check and the call below use the same
        // reference even if setLogger runs in between.
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.d(tag, msg);
        }else {
            logger.debug(tag, msg);
        }
    }

    public static void debugFormat(String tag, String format, Object... args) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            // Without a sink, the format string is logged exactly as given, and args reach only
            // the ILog sink.
            Log.d(tag, format);
        }else {
            logger.debug(tag, format, args);
        }
    }

    public static void error(String tag, String msg) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.e(tag, msg);
        }else {
            logger.error(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            // throwable must be non-null here, because its stack trace is read directly and each
            // frame becomes its own Log.e line.
            logStackTrace(tag, throwable.getStackTrace());
        }else {
            logger.error(tag, msg, throwable);
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.e(tag, format);
        }else {
            logger.error(tag, format, args);
        }
    }

    public static void info(String tag, String msg) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.i(tag, msg);
        }else {
            logger.info(tag, msg);
        }
    }

    public static void infoFormat(String tag, String format, Object... args) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.i(tag, format);
        }else {
            logger.info(tag, format, args);
        }
    }

    /**
     * 未设置logger时打印throwable的堆栈跟踪
     */
    private static void logStackTrace(String tag, StackTraceElement[] array) {
        // The start and end marker lines bracket the frames, so one trace can be picked out among
        // other error lines under the same tag.
        Log.e(tag, "------------------Start StackTrace------------------");
        for(StackTraceElement it:array) {
            Log.e(tag, it.toString());
        }
        Log.e(tag, "------------------ End StackTrace ------------------");
    }


    public static void verbose(String tag, String msg) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.v(tag, msg);
        }else {
            logger.verbose(tag, msg);
        }
    }

    public static void verboseFormat(String tag, String format, Object... args) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.v(tag, format);
        }else {
            logger.verbose(tag, format, args);
        }
    }

    public static void warn(String tag, String msg) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.w(tag, msg);
        }else {
            logger.warn(tag, msg);
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        ILog logger = Logger2.logger;
        if (logger == null) {
            Log.w(tag, format);
        }else {
            logger.warn(tag, format, args);
        }
    }

    /**
     * Replaces any earlier sink, and passing null sends all later calls back to android.util.Log.
     */
    public static void setLogger(ILog logger) {
        Logger2.logger = logger;
    }
}

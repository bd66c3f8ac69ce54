/*
 * Routes log calls to a delegate when one is set, and otherwise to android.util.Log at the
 * matching level. The delegate is one static field shared by every caller, so setDelegate
 * redirects all later logging, and null returns it to Log. The formatted variants build their text
 * with String.format first, then take the same route.
 */
package app.support;

import android.util.Log;

import tv.athena.live.player.IAthPlayerLog;

public final class Logger2 {
    private static final String TAG = "[ALog]";

    private static IAthPlayerLog delegate;

    public static void debug(final String tag, final String message) {
        if (delegate != null) {
            delegate.debug(tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public static void debugFormatted(final String tag, final String fmt, final Object... args) {
        final String message = formatMessage(fmt, args);
        debug(tag, message);
    }

    public static void error(final String tag, final String message) {
        if (delegate != null) {
            delegate.error(tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public static void errorWithThrowable(final String tag, final String message, final Throwable t) {
        if (delegate != null) {
            delegate.error(tag, message, t);
        } else {
            // Without a delegate only the stack frames are written; the message and the
            // throwable's own text are not.
            printStackTrace(tag, t.getStackTrace());
        }
    }

    public static void errorFormatted(final String tag, final String fmt, final Object... args) {
        final String message = formatMessage(fmt, args);
        error(tag, message);
    }

    private static String formatMessage(final String fmt, final Object[] args) {
        String message;
        try {
            // A bad pattern or argument never throws: "%d" with "x" yields the pattern followed by
            // ", format failed: " and the exception message.
            message = String.format(fmt, args);
        } catch (Exception e) {
            message = fmt + ", format failed: " + e.getMessage();
        }
        return message;
    }

    public static void info(final String tag, final String message) {
        if (delegate != null) {
            delegate.info(tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public static void infoFormatted(final String tag, final String fmt, final Object... args) {
        final String message = formatMessage(fmt, args);
        info(tag, message);
    }

    private static void printStackTrace(String tag, StackTraceElement[] stackTrace) {
        // Each frame becomes its own error-level line between start and end markers.
        Log.e(tag, "------------------Start StackTrace------------------");
        for (StackTraceElement stackTraceElement : stackTrace) {
            Log.e(tag, stackTraceElement.toString());
        }
        Log.e(tag, "------------------ End StackTrace ------------------");
    }

    public static void verbose(final String tag, final String message) {
        if (delegate != null) {
            delegate.verbose(tag, message);
        } else {
            Log.v(tag, message);
        }
    }

    public static void verboseFormatted(final String tag, final String fmt, final Object... args) {
        final String message = formatMessage(fmt, args);
        verbose(tag, message);
    }

    public static void warn(final String tag, final String message) {
        if (delegate != null) {
            delegate.warn(tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public static void warnFormatted(final String tag, final String fmt, final Object... args) {
        final String message = formatMessage(fmt, args);
        warn(tag, message);
    }

    public static void setDelegate(final IAthPlayerLog delegate) {
        Logger2.delegate = delegate;
    }
}

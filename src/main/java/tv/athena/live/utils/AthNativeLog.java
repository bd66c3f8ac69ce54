/*
 * Static logging front end that sends each message either to an installed ILogDelegate or, when
 * none is set, to android.util.Log, using the tag prefix "AthNative ". The error and warn methods
 * also add " @error" or " @warn", so info("Cam", "on") logs under "AthNative Cam" and error("Cam",
 * "x", e) under "AthNative Cam @error". The *Format methods hand the pattern and arguments to the
 * delegate unformatted, and apply String.format only on the Log fallback. The delegate is a static
 * field independent of the one in AthLiveLog, so each must be set separately.
 */
package tv.athena.live.utils;

import android.util.Log;

import tv.athena.live.api.ILogDelegate;

/**
 * <p>
 * 调试日志的封装
 * </p>
 */
public final class AthNativeLog {

    /**
     * Separate from AthLiveLog's delegate; setting one leaves the other unchanged.
     */
    private static ILogDelegate delegate;

    private final static String tagPrefix = "AthNative ";

    /**
     * No prefix is added here, so the tag is used exactly as given on both paths.
     */
    public static void verboseFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().v(tag, msg, args);
        } else {
            Log.v(tag, String.format(msg, args));
        }
    }

    public static void debug(String tag, String msg) {
        if (getDelegate() != null) {
            getDelegate().e(tagPrefix + tag, msg);
        } else {
            Log.d(tagPrefix + tag, msg);
        }
    }

    /**
     * The throwable goes to the delegate or to Log along with the message, so its stack trace is
     * logged too.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (getDelegate() != null) {
            getDelegate().d(tagPrefix + tag, msg, tr);
        } else {
            Log.d(tagPrefix + tag, msg, tr);
        }
    }

    /**
     * Formatting happens only on the Log fallback; on the delegate path a mismatched pattern is
     * left for the delegate to handle.
     */
    public static void debugFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().d(tagPrefix + tag, msg, args);
        } else {
            Log.d(tagPrefix + tag, String.format(msg, args));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (getDelegate() != null) {
            getDelegate().e(tagPrefix + tag + " @error", msg, tr);
        } else {
            Log.e(tagPrefix + tag + " @error", msg, tr);
        }
    }

    public static void errorFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().e(tagPrefix + tag + " @error", msg, args);
        } else {
            Log.e(tagPrefix + tag + " @error", String.format(msg, args));
        }
    }

    public static void info(String tag, String msg) {
        if (getDelegate() != null) {
            getDelegate().i(tagPrefix + tag, msg);
        } else {
            Log.i(tagPrefix + tag, msg);
        }
    }

    public static void infoFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().i(tagPrefix + tag, msg, args);
        } else {
            Log.i(tagPrefix + tag, String.format(msg, args));
        }
    }

    /**
     * Identical in behaviour to verboseFormat: no prefix, and formatting only on the Log fallback.
     */
    public static void verboseAlias(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().v(tag, msg, args);
        } else {
            Log.v(tag, String.format(msg, args));
        }
    }

    public static void verbose(String tag, String msg) {
        if (getDelegate() != null) {
            getDelegate().v(tagPrefix + tag, msg);
        } else {
            Log.v(tagPrefix + tag, msg);
        }
    }

    /**
     * The prefixed form of verboseFormat: verboseTagged("A", "%d", 3) logs "3" under "AthNative A"
     * when no delegate is set.
     */
    public static void verboseTagged(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().v(tagPrefix + tag, msg, args);
        } else {
            Log.v(tagPrefix + tag, String.format(msg, args));
        }
    }

    public static void warn(String tag, String msg) {
        if (getDelegate() != null) {
            getDelegate().w(tagPrefix + tag + " @warn", msg);
        } else {
            Log.w(tagPrefix + tag + " @warn", msg);
        }
    }

    public static void warnFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().w(tagPrefix + tag + " @warn", msg, args);
        } else {
            Log.w(tagPrefix + tag + " @warn", String.format(msg, args));
        }
    }

    public static ILogDelegate getDelegate() {
        return delegate;
    }

    /**
     * Replaces the delegate for all later calls; passing null routes output back to
     * android.util.Log.
     */
    public static void setDelegate(ILogDelegate delegate) {
        AthNativeLog.delegate = delegate;
    }
}

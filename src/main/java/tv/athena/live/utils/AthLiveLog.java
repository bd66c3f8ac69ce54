/*
 * Static logging front end that sends each message either to an installed ILogDelegate or, when
 * none is set, to android.util.Log. Most methods prefix the tag with "AthLive ", and the error and
 * warn methods also append " @error" or " @warn", so debug("Room", "joined") logs under "AthLive
 * Room" and warn("Room", "slow") under "AthLive Room @warn". The *Format methods pass the pattern
 * and arguments to the delegate unformatted, and run String.format themselves only on the Log
 * fallback. The delegate is a single static field shared by all callers; setDelegate replaces it,
 * and setting it to null switches back to Log.
 */
package tv.athena.live.utils;

import android.util.Log;

import tv.athena.live.api.ILogDelegate;

/**
 * <p>
 * Log wrapper
 * </p>
 */
public final class AthLiveLog {

    /**
     * Chosen afresh on every call; null means output goes straight to android.util.Log.
     */
    private static ILogDelegate delegate;

    private final static String tagPrefix = "AthLive ";

    /**
     * Unlike most methods here, this one does not add the tag prefix, so the tag reaches the
     * delegate or Log exactly as given.
     */
    public static void verboseFormat(String tag, String msg, Object... args) {
        if (getDelegate() != null) {
            getDelegate().v(tag, msg, args);
        } else {
            // String.format throws if the pattern and arguments do not match, for example "%d"
            // with a String argument, so a bad pattern fails only on this fallback path.
            Log.v(tag, String.format(msg, args));
        }
    }

    public static void debug(String tag, String msg) {
        if (getDelegate() != null) {
            getDelegate().d(tagPrefix + tag, msg);
        } else {
            Log.d(tagPrefix + tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (getDelegate() != null) {
            getDelegate().d(tagPrefix + tag, msg, tr);
        } else {
            Log.d(tagPrefix + tag, msg, tr);
        }
    }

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
     * This behaves the same as verboseFormat: no prefix, and formatting only on the Log fallback.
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
     * The prefixed counterpart of verboseFormat: verboseTagged("A", "%s", "b") logs "b" under
     * "AthLive A" when no delegate is set.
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
     * Takes effect for every later call from any thread; a message that is already being written
     * keeps whichever delegate it fetched.
     */
    public static void setDelegate(ILogDelegate delegate) {
        AthLiveLog.delegate = delegate;
    }
}

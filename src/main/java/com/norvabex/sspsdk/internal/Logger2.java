/*
 * Static pass-through helpers with no state: log overloads go to LogRegistry.info, while e and
 * error overloads both go to LogRegistry.error.
 */
package com.norvabex.sspsdk.internal;

import android.util.Log;

import logging.LogRegistry;

/** The ad SDK's log calls, written through the app's log facade (logging.LogRegistry). */
public final class Logger2 {

    /**
     * Private, so the class is only used through its static methods.
     */
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        LogRegistry.info(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        LogRegistry.info(tag, msg, t);
    }

    /**
     * Same effect as error(tag, msg); both names map to one call.
     */
    public static void e(String tag, String msg) {
        LogRegistry.error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        LogRegistry.error(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        LogRegistry.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogRegistry.error(tag, msg, t);
    }

    /** The throwable's stack trace as text. */
    public static String errorText(Throwable t) {
        // Only formats the trace; nothing is written to any log.
        return Log.getStackTraceString(t);
    }
}

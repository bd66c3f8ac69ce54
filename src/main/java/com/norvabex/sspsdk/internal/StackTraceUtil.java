/*
 * Appends an exception's stack trace, formatted by Log.getStackTraceString, to the given builder
 * and returns everything the builder now holds.
 */
package com.norvabex.sspsdk.internal;

import android.util.Log;

public final class StackTraceUtil {
    public static String appendStackTrace(Exception e, StringBuilder sb) {
        sb.append(Log.getStackTraceString(e));
        return sb.toString();
    }
}

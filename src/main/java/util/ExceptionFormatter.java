package util;

import android.util.Log;

/** Message text for a caught exception. */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    /** The prefix and the exception's class ("prefix IOException: "); callers append the message. */
    public static StringBuilder describe(Throwable e, String prefix) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        if (e != null) {
            sb.append(' ').append(e.getClass().getSimpleName()).append(": ");
        }
        return sb;
    }

    public static StringBuilder format(Throwable e, String prefix) {
        return describe(e, prefix);
    }

    public static StringBuilder messageBuilder(Throwable e, String prefix) {
        return describe(e, prefix);
    }

    public static StringBuilder newBuilder(Throwable e, String prefix) {
        return describe(e, prefix);
    }

    /** The text built so far followed by the exception's stack trace. */
    public static String append(Throwable e, StringBuilder sb) {
        return sb.append(Log.getStackTraceString(e)).toString();
    }

    public static String format(Throwable e, StringBuilder sb) {
        return append(e, sb);
    }
}

/*
 * Filters log messages against one shared threshold, decorates them and hands them to
 * AuthSDK.authLog. The decoration adds a level letter, process and thread ids, the sender's tag,
 * and the caller's file and line. Each public method checks the static level first, then reads the
 * caller's frame from the current stack, builds the text with formatLog or formatException, and
 * forwards it. A Throwable is attached where one is given. The format variants run String.format
 * before anything else and swallow formatting failures by printing a stack trace. setLevel changes
 * the threshold for every thread at once, since it writes one static field.
 */
package auth.log;

import com.yy.mivero.AuthSDK;

import java.util.IllegalFormatException;

public class AuthLogger {

    /**
     * Severity codes used only by formatLog to pick the one-letter prefix; they are never compared
     * with the threshold.
     */
    public static class LogLevel2 {
        public static final int VERBOSE = 1;
        public static final int DEBUG = 2;
        public static final int INFO = 3;
        public static final int WARN = 4;
        public static final int ERROR = 5;
    }

    /**
     * A method logs only when level is not greater than its threshold. The values work out to NONE
     * 0, VERBOSE_LEVEL 1, INFO_LEVEL 3, WARN_LEVEL 5 and ERROR_LEVEL 7. With setLevel(INFO_LEVEL),
     * debug output is dropped because 3 > 1, while info, warn and error still pass; MAX_LEVEL
     * drops everything.
     */
    public static class LogThreshold {
        public static final int NONE = 0;
        public static final int VERBOSE_LEVEL = NONE + 1;
        public static final int INFO_LEVEL = VERBOSE_LEVEL + 2;
        public static final int WARN_LEVEL = INFO_LEVEL + 2;
        public static final int ERROR_LEVEL = WARN_LEVEL + 2;
        public static final int MAX_LEVEL = Integer.MAX_VALUE;
    }

    /**
     * The default of 0 is below every threshold, so everything is emitted until setLevel raises
     * it.
     */
    private static int level = LogThreshold.NONE;

    /**
     * Always true, so once the threshold test passes, the inner checks in the debug methods never
     * block output.
     */
    private static boolean isLoggable() {
        return true;
    }

    /**
     * Fixed prefix, passed both as the tag argument to authLog and inside every formatted message.
     */
    private static String logTag() {
        return "[YYUDB]";
    }


    public static void setLevel(int level) {
        AuthLogger.level = level;
    }

    /**
     * Returns an empty string when filtered out; otherwise returns the caller's undecorated
     * message, not the text that was logged.
     */
    public static String debug(Object sender, String message) {

        if (level > LogThreshold.VERBOSE_LEVEL)
            return "";

        String logMsg = "";
        if (isLoggable()) {
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            logMsg = formatLog(LogLevel2.DEBUG, sender, fileName, lineNumber, message);
            AuthSDK.authLog(logTag(), logMsg);
        }
        return message;
    }

    public static void debugFormat(Object sender, String message, Object... args) {

        if (level > LogThreshold.VERBOSE_LEVEL)
            return;

        if (isLoggable()) {
            // A bad pattern or a mismatched argument ends the call without logging anything.
            try {
                message = String.format(message, args);
            } catch (IllegalFormatException e) {
                e.printStackTrace();
                return;
            }
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            message = formatLog(LogLevel2.DEBUG, sender, fileName, lineNumber, message);
            AuthSDK.authLog(logTag(), message);
        }
    }

    /**
     * The entry carries the E/ prefix from formatException even though it is filtered at the debug
     * threshold. The throwable goes to authLog as its own argument, not into the text.
     */
    public static void debugException(Object sender, Throwable ex) {

        if (level > LogThreshold.VERBOSE_LEVEL)
            return;

        if (isLoggable()) {
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            String methodName = callerMethodName();
            String logMsg = formatException(sender, methodName, fileName,
                    lineNumber);
            AuthSDK.authLog(logTag(), logMsg, ex);
        }
    }

    public static void warn(Object sender, String message) {

        if (level > LogThreshold.WARN_LEVEL)
            return;

        int lineNumber = callerLineNumber();
        String fileName = callerFileName();
        String logMsg = formatLog(LogLevel2.WARN, sender, fileName, lineNumber, message);
        AuthSDK.authLog(logTag(), logMsg);
    }

    public static void warnFormat(Object sender, String message, Object... args) {

        if (level > LogThreshold.WARN_LEVEL)
            return;

        // Catches any Exception, so a failure inside authLog is also swallowed here.
        try {
            message = String.format(message, args);
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            message = formatLog(LogLevel2.WARN, sender, fileName, lineNumber, message);
            AuthSDK.authLog(logTag(), message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void info(Object sender, String message) {

        if (level > LogThreshold.INFO_LEVEL)
            return;

        int lineNumber = callerLineNumber();
        String fileName = callerFileName();
        message = formatLog(LogLevel2.INFO, sender, fileName, lineNumber, message);
        AuthSDK.authLog(logTag(), message);
    }

    public static void infoFormat(Object sender, String message, Object... args) {

        if (level > LogThreshold.INFO_LEVEL)
            return;

        // Only IllegalFormatException is caught; anything else thrown while building or sending
        // the message reaches the caller.
        try {
            message = String.format(message, args);
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            message = formatLog(LogLevel2.INFO, sender, fileName, lineNumber, message);
            AuthSDK.authLog(logTag(), message);
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void error(Object sender, String message) {

        if (level > LogThreshold.ERROR_LEVEL)
            return;

        int lineNumber = callerLineNumber();
        String fileName = callerFileName();
        message = formatLog(LogLevel2.ERROR, sender, fileName, lineNumber, message);
        AuthSDK.authLog(logTag(), message);
    }

    public static void errorFormat(Object sender, String message, Object... args) {

        if (level > LogThreshold.ERROR_LEVEL)
            return;

        try {
            message = String.format(message, args);
            int lineNumber = callerLineNumber();
            String fileName = callerFileName();
            message = formatLog(LogLevel2.ERROR, sender, fileName, lineNumber, message);
            // A trailing Throwable is also sent as the attached exception. String.format ignores
            // arguments the pattern does not use, so errorFormat(this, "load %s failed", name, ex)
            // logs "load foo failed" with ex attached.
            if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
                Throwable t = (Throwable) args[args.length - 1];
                AuthSDK.authLog(logTag(), message, t);
            } else {
                AuthSDK.authLog(logTag(), message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void errorException(Object sender, Throwable ex) {

        if (level > LogThreshold.ERROR_LEVEL)
            return;

        int lineNumber = callerLineNumber();
        String fileName = callerFileName();
        String methodName = callerMethodName();
        String logMsg = formatException(sender, methodName, fileName, lineNumber);
        AuthSDK.authLog(logTag(), logMsg, ex);
    }

    // 栈下标4为调用公开日志方法的代码位置
    private static String callerFileName() {
        // Index 4 is right only while this helper is called directly from a public logging method
        // that the caller invoked. Adding a method between them shifts the frame and reports the
        // wrong location.
        return Thread.currentThread().getStackTrace()[4].getFileName();
    }

    private static int callerLineNumber() {
        return Thread.currentThread().getStackTrace()[4].getLineNumber();
    }

    private static String callerMethodName() {
        // Each helper takes its own stack snapshot, so a method needing file, line and method name
        // walks the stack three times.
        return Thread.currentThread().getStackTrace()[4].getMethodName();
    }

    private static String formatLog(int level, Object sender, String fileName,
                                    int lineNumber, String message) {

        StringBuilder sb = new StringBuilder();
        switch (level) {
            case LogLevel2.VERBOSE:
                sb.append("V/: ");
                break;
            case LogLevel2.DEBUG:
                sb.append("D/: ");
                break;
            case LogLevel2.INFO:
                sb.append("I/: ");
                break;
            case LogLevel2.WARN:
                sb.append("W/: ");
                break;
            case LogLevel2.ERROR:
                sb.append("E/: ");
                break;
            default:
                sb.append("I/: ");
                break;
        }
        sb.append(logTag());
        sb.append(message);
        sb.append("(");
        sb.append("P:");
        sb.append(android.os.Process.myPid());
        sb.append(")");
        sb.append("(");
        sb.append("T:");
        sb.append(Thread.currentThread().getId());
        sb.append(")");
        sb.append("(");
        sb.append("C:").append(tagOf(sender)).append(")");
        sb.append("at (").append(fileName).append(":").append(lineNumber)
                .append(")");
        return sb.toString();
    }

    /**
     * Yields E/: , the fixed tag, the sender name, then " Exception occurs at (P:pid)(T:tid) at
     * method (file:line)". The exception's own text is not included.
     */
    private static String formatException(Object sender, String methodName,
                                          String fileName, int lineNumber) {

        StringBuilder sb = new StringBuilder();
        sb.append("E/: ").append(logTag());
        if (sender instanceof String) {
            sb.append((String) sender);
        } else {
            sb.append(sender.getClass().getSimpleName());
        }

        sb.append(" Exception occurs at (");
        sb.append("P:");
        sb.append(android.os.Process.myPid());
        sb.append(")");
        sb.append("(");
        sb.append("T:");
        sb.append(Thread.currentThread().getId());
        sb.append(")");
        sb.append(" at ").append(methodName).append(" (").append(fileName)
                .append(":").append(lineNumber).append(")");
        return sb.toString();
    }

    /**
     * A String sender is used verbatim and any other object by its class's simple name. sender
     * must not be null, since calling getClass on null throws NullPointerException.
     */
    private static String tagOf(Object sender) {
        if (sender instanceof String) {
            return (String) sender;
        } else {
            return sender.getClass().getSimpleName();
        }
    }

    /**
     * A null sender yields the bare tag. Otherwise it yields the tag, a colon, and the same name
     * tagOf would give.
     */
    private static String buildTag(Object sender) {
        if (sender != null) {
            return "[YYUDB]:" + (sender instanceof String ? (String) sender
                    : sender.getClass().getSimpleName());
        } else {
            return "[YYUDB]";
        }
    }
}

/*
 * Static logging front end that appends to every message the process id, the thread id, a source
 * label and the caller's file, line and method. It writes the result to logcat under TAG and also
 * forwards it to LogManager.getInstance().writeLog. The caller's location is read at a fixed depth
 * in the current thread's stack trace, so each public log method must call the caller helpers
 * directly from its own body. Two constant flags gate the logcat and forwarding steps, and both
 * are true. logDebug writes only to logcat and never forwards.
 */
package app.brarazo;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.IllegalFormatException;

public class Logger {
    //tag: 统一设置为udbauthJ
    public  static final String TAG = "miveroJ";
    /**
     * Smaller numbers mean higher severity; nothing in this class filters on them, and levelName
     * maps them to single letters.
     */
    public static final int LEVEL_VERBOSE = 6;
    public static final int LEVEL_DEBUG = 5;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 2;
    public static final int LEVEL_ASSERT = 1;

    private static final boolean DEBUG_ENABLED = true;
    private static final boolean TRACE_ENABLED = true;
    
    public static void logDebug(Object instance, String format, Object... arguments) {
        try {
            // Formatting runs first, so a bad pattern, such as "%d" with a String argument, throws
            // before any stack lookup and nothing is logged; only IllegalFormatException is caught
            // here.
            String message = String.format(format, arguments);
            // Each caller helper takes its own stack snapshot, so one log call walks the stack
            // three times.
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            if (DEBUG_ENABLED) {
                Log.d(TAG, formatMessage(instance, callerMethodName(), fileName, lineNum, message));
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This catches any Exception, so an error thrown inside report is printed here, while logInfo
     * and logVerbose catch only IllegalFormatException and would let it propagate.
     */
    public static void logError(Object instance, String message) {
        try {
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            String dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.e(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_ERROR, dumpMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logErrorFormatted(Object instance, String format, Object... arguments) {
        try {
            String message = String.format(format, arguments);
            String dumpMessage;
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.e(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_ERROR, dumpMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logException(Object instance, Throwable e) {
        try {
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            // The throwable goes only to logcat; report receives just the location string, without
            // the exception's message or stack.
            String dumpMessage = buildExceptionLocation(instance, callerMethodName(), fileName, lineNum);
            if (DEBUG_ENABLED) {
                Log.e(TAG, dumpMessage, e);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_ERROR, dumpMessage);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private static String buildExceptionLocation(Object instance, String methodName, String fileName, int lineNum) {
        //pid
        int pid = android.os.Process.myPid();
        //tid
        long tid = Thread.currentThread().getId();
        
        StringBuilder result = new StringBuilder();
        result.append(" Exception occurs at (");
        result.append("P/T:");
        result.append(pid);
        result.append("/");
        result.append(tid);
        result.append(",");
        result.append(describeSource(instance));
        result.append(",");
        result.append(fileName);
        result.append(":");
        result.append(lineNum);
        result.append(",");
        result.append(methodName);
        result.append("())");
        return result.toString();
    }

    /**
     * Message "hi" from the same call site gives
     * "hi\t(P/T:1234/5,MainActivity,MainActivity.java:42,onCreate())"; tid is the Java Thread id,
     * not the kernel thread id.
     */
    private static String formatMessage(Object instance, String methodName, String fileName, int lineNum, String message) {
        //pid
        int pid = android.os.Process.myPid();
        //tid
        long tid = Thread.currentThread().getId();
        
        StringBuilder result = new StringBuilder();
        result.append(message);
        result.append("\t(");
        result.append("P/T:");
        result.append(pid);
        result.append("/");
        result.append(tid);
        result.append(",");
        result.append(describeSource(instance));
        result.append(",");
        result.append(fileName);
        result.append(":");
        result.append(lineNum);
        result.append(",");
        result.append(methodName);
        result.append("())");
        return result.toString();
    }

    /**
     * The message is not passed through String.format, so a '%' in it is written as it is.
     */
    public static void logInfo(Object instance, String message) {
        try {
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            String dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.i(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_INFO, dumpMessage);
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void logInfoFormatted(Object instance, String format, Object... arguments) {
        try {
            String message = String.format(format, arguments);
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            String dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.i(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_INFO, dumpMessage);
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 日志来源描述：字符串原样返回，其他对象取类名
     */
    private static String describeSource(Object instance) {
        // A null source gives "null", a String is used as a label exactly as given, and any other
        // object gives its simple class name, which is empty for an anonymous class.
        if (instance == null) {
            return "null";
        }
        if (instance instanceof String) {
            return (String) instance;
        } else {
            return instance.getClass().getSimpleName();
        }
    }

    public static String stackTraceOf(Throwable e) {
        StringWriter writer = new StringWriter();
        // printStackTrace includes the cause chain, so nested causes appear in the returned text.
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String currentStackTrace() {
        StringWriter stack = new StringWriter();
        PrintWriter writer = new PrintWriter(stack);
        // The snapshot includes the stack-fetching frames and this method itself at the top, above
        // the real caller.
        for (StackTraceElement trace : Thread.currentThread().getStackTrace()) {
            writer.println(trace.toString());
        }
        return stack.toString();
    }

    public static void logVerbose(Object instance, String format, Object... arguments) {
        try {
            String message = String.format(format, arguments);
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            String dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.v(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_VERBOSE, dumpMessage);
            }
        } catch (IllegalFormatException e) {
            e.printStackTrace();
        }
    }

    public static void logWarn(Object instance, String message) {
        try {
            String dumpMessage;
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.w(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_WARN, dumpMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like logWarn, this catches any Exception, so a failing report call or stack lookup is
     * printed rather than thrown.
     */
    public static void logWarnFormatted(Object instance, String format, Object... argument) {
        try {
            String message = String.format(format, argument);
            String dumpMessage;
            int lineNum = callerLineNumber();
            String fileName = callerFileName();
            dumpMessage = formatMessage(instance, callerMethodName(), fileName, lineNum, message);
            if (DEBUG_ENABLED) {
                Log.w(TAG, dumpMessage);
            }
            if (TRACE_ENABLED) {
                report(LEVEL_WARN, dumpMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A value outside 1 to 6, such as 0 or 7, returns an empty string.
     */
    public static String levelName(int level) {
        if (LEVEL_ERROR == level) {
            return "E";
        }
        if (LEVEL_WARN == level) {
            return "W";
        }
        if (LEVEL_INFO == level) {
            return "I";
        }
        if (LEVEL_DEBUG == level) {
            return "D";
        }
        if (LEVEL_VERBOSE == level) {
            return "V";
        }
        if (LEVEL_ASSERT == level) {
            return "A";
        }
        return "";
    }

    
    
    /**
     * On Android, frames 0 to 3 are the VM stack fetch, Thread.getStackTrace, this helper and the
     * public log method, so frame 4 is the code that called the log method.
     */
    private static String callerFileName() {
        int index = 4;
        StackTraceElement trace = Thread.currentThread().getStackTrace()[index];
        // getFileName returns null when debug information is missing, and formatMessage prints
        // that as "null"; line numbers can likewise be negative when unknown.
        return trace.getFileName();
    }
    
    private static int callerLineNumber() {
        int index = 4;
        StackTraceElement trace = Thread.currentThread().getStackTrace()[index];
        return trace.getLineNumber();
    }
    
    private static String callerMethodName() {
        int index = 4;
        StackTraceElement trace = Thread.currentThread().getStackTrace()[index];
        return trace.getMethodName();
    }
    
    /**
     * Forwarding runs on the logging thread, synchronously with the logcat write.
     */
    private static void report(int logLevel, String message) {
        LogManager.getInstance().writeLog(message);
    }
}

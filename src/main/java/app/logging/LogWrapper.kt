/*
 * Sends every log call to two sinks: Android logcat through android.util.Log, and the LogWriter
 * file writer. Logcat output is gated by logcatEnabled, but falls back to on whenever
 * LogWriter.isLoadFailed() is true, so messages still appear somewhere when the writer cannot
 * load. File output for d, i, v and the plain-string w passes through shouldLog, which compares
 * against LogConfig2.globalLevel(). The e, h, m and n methods and the other w overloads write to
 * the file unconditionally. Each level comes in a format-plus-varargs form, a lazy lambda form and
 * a plain string form.
 */
package app.logging

import android.os.Process
import android.util.Log
import app.log.LogLevels
import app.text2.format
import tv.athena.klog.api.ILog
import tv.athena.util.AppRuntimeInfo
import app.logging.writer.LogWriter

/**
 * Each method checks its logcat and file conditions independently, so one call can reach both
 * sinks, one of them, or neither.
 */
internal class LogWrapper : ILog {

    /**
     * The start value comes from AppRuntimeInfo.isDebuggable. logcatVisible replaces it at runtime.
     */
    private var logcatEnabled = AppRuntimeInfo.isDebuggable

    override fun d(tag: String, format: String, vararg args: Any?) {
        // The isLoadFailed check keeps logcat as the only output when the writer is unusable, even
        // if logcat was switched off.
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.d(tag, format.format(*args))
        }
        // The raw format and args go to LogWriter rather than the already formatted string, so the
        // writer formats them itself; the logcat branch above formats separately.
        if (this.shouldLog(LogLevels.levelTwo)) {
            LogWriter.verboseFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun i(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }
        if (this.shouldLog(LogLevels.levelThree)) {
            LogWriter.infoFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun w(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.w(tag, format.format(*args))
        }
        // This overload has no shouldLog check, so it writes to the file at any configured level.
        LogWriter.errorFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    override fun v(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.v(tag, format.format(*args))
        }
        if (this.shouldLog(LogLevels.levelOne)) {
            LogWriter.warnFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    override fun e(tag: String, format: String, error: Throwable?, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            // With an error, the logcat text is the formatted message, a newline, and then the
            // stack trace from Log.getStackTraceString.
            val message = if (error != null) {
                // The stack trace is appended after format is applied to args, so
                // StringCompat.format does not parse it.
                "${format.format(*args)} \nException occurs at ${Log.getStackTraceString(error)} \n"
            } else {
                format.format(*args)
            }
            Log.e(tag, message)
        }

        // The file write here does not depend on the level, so errors are recorded at any
        // configured level.
        if (error != null) {
            // As for logcat, the stack trace is appended after format is applied to args.
            val content = "${format.format(*args)} \nException occurs at ${Log.getStackTraceString(error)} \n"
            // The plain debug variant is used because content is already fully formatted; passing
            // it as a format string would let percent signs in the stack trace be parsed.
            LogWriter.debug(tag, "", "", 0, Process.myTid(), content)
        } else {
            LogWriter.debugFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    /**
     * Takes effect on the next call, since every method reads logcatEnabled on each call; logcat
     * output stays on while LogWriter.isLoadFailed() is true.
     */
    override fun logcatVisible(visible: Boolean) {
        logcatEnabled = visible
    }

    /**
     * Writes under the "h5" module.
     * @param tag tag
     * @param format format
     * @param args args
     */
    override fun h(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }
        // The second argument carries the module name, here "h5"; the other methods pass an empty
        // string.
        LogWriter.errorConsoleFormatted(tag, "h5", "", 0, Process.myTid(), format, *args)
    }

    override fun m(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }
        LogWriter.majorFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    override fun n(tag: String, format: String, vararg args: Any?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }
        LogWriter.anrFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    /**
     * message() is invoked separately for each sink that fires, so it can run twice per call.
     */
    override fun h(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, "${message()}")
        }
        LogWriter.errorConsole(tag, "h5", "", 0, Process.myTid(), "${message()}")
    }

    override fun m(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, "${message()}")
        }
        LogWriter.major(tag, "", "", 0, Process.myTid(), "${message()}")
    }

    override fun n(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, "${message()}")
        }
        LogWriter.anr(tag, "", "", 0, Process.myTid(), "${message()}")
    }

    override fun w(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.w(tag, "${message()}")
        }
        LogWriter.error(tag, "", "", 0, Process.myTid(), "${message()}")
    }

    override fun d(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.d(tag, "${message()}")
        }
        // When neither logcat nor this level check passes, the lambda is never invoked, which is
        // the point of the lazy overloads.
        if (this.shouldLog(LogLevels.levelTwo)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), "${message()}")
        }
    }

    override fun i(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, "${message()}")
        }
        if (this.shouldLog(LogLevels.levelThree)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), "${message()}")
        }
    }

    override fun v(tag: String, message: () -> Any) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.v(tag, "${message()}")
        }
        if (this.shouldLog(LogLevels.levelOne)) {
            LogWriter.warn(tag, "", "", 0, Process.myTid(), "${message()}")
        }
    }

    override fun h(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }
        LogWriter.errorConsole(tag, "h5", "", 0, Process.myTid(), message)
    }

    override fun m(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }
        LogWriter.major(tag, "", "", 0, Process.myTid(), message)
    }

    override fun n(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }
        LogWriter.anr(tag, "", "", 0, Process.myTid(), message)
    }

    override fun w(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.w(tag, message)
        }
        // Unlike the format and lambda forms of w, this string form writes to the file only when
        // shouldLog(levelThree) passes.
        if (this.shouldLog(LogLevels.levelThree)) {
            LogWriter.error(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun d(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.d(tag, message)
        }
        if (this.shouldLog(LogLevels.levelTwo)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun i(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }
        if (this.shouldLog(LogLevels.levelThree)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun v(tag: String, message: String) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            Log.v(tag, message)
        }
        if (this.shouldLog(LogLevels.levelOne)) {
            LogWriter.warn(tag, "", "", 0, Process.myTid(), message)
        }
    }

    /**
     * The lambda runs once for logcat and once more for the file; the file write itself does not
     * depend on logcatEnabled or the level.
     */
    override fun e(tag: String, message: () -> Any, error: Throwable?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            val logContent = if (error != null) {
                "${message()} " +
                        "\nException occurs at ${Log.getStackTraceString(error)} \n"
            } else {
                "${message()}"
            }
            Log.e(tag, logContent)
        }

        // The string is rebuilt here rather than shared with the logcat branch, so the file entry
        // is still produced when the logcat branch was skipped.
        val logContent = if (error != null) {
            "${message()} " +
                    "\nException occurs at ${Log.getStackTraceString(error)} \n"
        } else {
            "${message()}"
        }
        LogWriter.debug(tag, "", "", 0, Process.myTid(), logContent)
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        if (logcatEnabled || LogWriter.isLoadFailed()) {
            val logContent = if (error != null) {
                "$message \nException occurs at ${Log.getStackTraceString(error)} \n"
            } else {
                message
            }
            Log.e(tag, logContent)
        }

        val logContent = if (error != null) {
            "$message \nException occurs at ${Log.getStackTraceString(error)} \n"
        } else {
            message
        }

        // As in the other e overloads, the combined text goes to the non-formatting debug call, so
        // the message and trace are written verbatim.
        LogWriter.debug(tag, "", "", 0, Process.myTid(), logContent)
    }

    // Whether a message of the given priority passes the configured log level.
    private fun shouldLog(priority: Int): Boolean {
        // The global level is read on every call, so changes to LogConfig2 apply immediately
        // without recreating this object.
        val logLevel = LogConfig2.globalLevel()

        // Each known priority passes when the global level is at or below that priority. For
        // example, a levelTwo call is written only if globalLevel() <= levelTwo.
        return if (priority == LogLevels.levelOne) {
            logLevel <= LogLevels.levelOne
        } else if (priority == LogLevels.levelTwo) {
            logLevel <= LogLevels.levelTwo
        } else if (priority == LogLevels.levelThree) {
            logLevel <= LogLevels.levelThree
        } else {
            // Any priority other than the three known levels always passes.
            true
        }
    }
}

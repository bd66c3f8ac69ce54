/*
 * Implements the klog ILog interface by sending each call to up to two sinks: Android logcat and
 * LogWriter. Every public method first returns early when DualLogFacade has a secondary log set.
 * It then prints to logcat if visibility is on or the writer reported a load failure, and then
 * calls a LogWriter method with the calling thread's id. Only the d, i and v families consult the
 * global level before writing, while h, m, n, w and e always reach the writer. Each letter has
 * three overloads: a format with varargs, a VoidAction evaluated on demand, and a plain string.
 */
package app.logging

import android.os.Process
import android.util.Log
import action.VoidAction
import app.log.DualLogFacade
import app.log.LogLevels
import app.logging.writer.LogWriter
import app.text2.format
import tv.athena.klog.api.ILog
import tv.athena.util.RuntimeFlags

class LogAdapter : ILog {

    /**
     * Starts from RuntimeFlags.showLogcat when the adapter is constructed and afterwards changes
     * only through logcatVisible; it gates logcat output only, never the writer.
     */
    private var enabled = RuntimeFlags.showLogcat

    /**
     * Takes effect on the next call, since every method reads enabled afresh.
     */
    override fun logcatVisible(visible: Boolean) {
        enabled = visible
    }

    // Only verbose, debug and info output is gated by the configured level.
    private fun shouldLog(priority: Int): Boolean {
        // The level is read on every call rather than cached, so a change in LogConfig2 applies to
        // the very next message.
        val globalLevel = LogConfig2.globalLevel()

        // For example, a debug call passes only when the global level is numerically at or below
        // LogLevels.debug; any other priority, including ones not listed here, returns true
        // without looking at the level.
        return when (priority) {
            LogLevels.verbose -> globalLevel <= LogLevels.verbose
            LogLevels.debug -> globalLevel <= LogLevels.debug
            LogLevels.info -> globalLevel <= LogLevels.info
            else -> true
        }
    }

    /**
     * Debug output goes to logcat at debug priority but to the writer's verboseFormatted, and the
     * writer call happens only when shouldLog allows debug.
     */
    override fun d(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        // Logcat is used when visibility is on, or as a fallback once the writer reports a load
        // failure; the writer call below still runs in both cases.
        if (enabled || LogWriter.isLoadFailed()) {
            Log.d(tag, format.format(*args))
        }

        if (shouldLog(LogLevels.debug)) {
            LogWriter.verboseFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }


    /**
     * With a non-null error, logcat and the writer each build the same wrapped text separately, so
     * the format and the stack trace string are computed twice.
     */
    override fun e(tag: String, format: String, error: Throwable?, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            if (error != null) {
                // When a throwable is present, its stack trace text is appended after formatting,
                // inside the same "Exception occurs at" wrapper the writer receives.
                Log.e(tag, "${format.format(*args)} \nException occurs at ${Log.getStackTraceString(error)} \n")
            } else {
                Log.e(tag, format.format(*args))
            }
        }

        // Unlike d, i and v, error output is not filtered by shouldLog and reaches LogWriter.debug
        // or debugFormatted at every level.
        if (error != null) {
            LogWriter.debug(tag, "", "", 0, Process.myTid(),
                    "${format.format(*args)} \nException occurs at ${Log.getStackTraceString(error)} \n")
        } else {
            LogWriter.debugFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }


    /**
     * Prints to logcat at info priority and goes to the writer without a level check.
     */
    override fun h(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }

        // h passes "h5" as the second writer argument, where every other method passes an empty
        // string.
        LogWriter.errorConsoleFormatted(tag, "h5", "", 0, Process.myTid(), format, *args)
    }

    override fun i(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }

        if (shouldLog(LogLevels.info)) {
            LogWriter.infoFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    /**
     * m and n both print to logcat at info priority and go unfiltered to majorFormatted and
     * anrFormatted respectively.
     */
    override fun m(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }

        LogWriter.majorFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    override fun n(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, format.format(*args))
        }

        LogWriter.anrFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    /**
     * Verbose calls print at verbose priority on logcat but reach the writer's warnFormatted,
     * gated by the verbose level.
     */
    override fun v(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.v(tag, format.format(*args))
        }

        if (shouldLog(LogLevels.verbose)) {
            LogWriter.warnFormatted(tag, "", "", 0, Process.myTid(), format, *args)
        }
    }

    /**
     * Warnings print at warn priority and reach the writer's errorFormatted without any level
     * check.
     */
    override fun w(tag: String, format: String, vararg args: Any?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.w(tag, format.format(*args))
        }

        LogWriter.errorFormatted(tag, "", "", 0, Process.myTid(), format, *args)
    }

    /**
     * The VoidAction overloads invoke message once for logcat and again for the writer, so any
     * side effect in it happens twice when logcat is on and once when it is off.
     */
    override fun h(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message.invoke().toString())
        }

        LogWriter.errorConsole(tag, "h5", "", 0, Process.myTid(), message.invoke().toString())
    }

    override fun m(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message.invoke().toString())
        }

        LogWriter.major(tag, "", "", 0, Process.myTid(), message.invoke().toString())
    }

    override fun n(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message.invoke().toString())
        }

        LogWriter.anr(tag, "", "", 0, Process.myTid(), message.invoke().toString())
    }

    override fun w(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.w(tag, message.invoke().toString())
        }

        LogWriter.error(tag, "", "", 0, Process.myTid(), message.invoke().toString())
    }

    /**
     * Uses the same sink mapping as the format overload: logcat debug, writer verbose.
     */
    override fun d(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.d(tag, message.invoke().toString())
        }

        // The level check comes before the invoke, so when debug is filtered out the message is
        // built only if logcat printed it.
        if (shouldLog(LogLevels.debug)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    override fun i(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message.invoke().toString())
        }

        if (shouldLog(LogLevels.info)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    override fun v(tag: String, message: VoidAction<out Any>) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.v(tag, message.invoke().toString())
        }

        if (shouldLog(LogLevels.verbose)) {
            LogWriter.warn(tag, "", "", 0, Process.myTid(), message.invoke().toString())
        }
    }

    /**
     * String overloads pass the message through unformatted, so any placeholders in it reach both
     * sinks as they are.
     */
    override fun h(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }

        LogWriter.errorConsole(tag, "h5", "", 0, Process.myTid(), message)
    }

    override fun m(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }

        LogWriter.major(tag, "", "", 0, Process.myTid(), message)
    }

    override fun n(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }

        LogWriter.anr(tag, "", "", 0, Process.myTid(), message)
    }

    override fun w(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.w(tag, message)
        }

        LogWriter.error(tag, "", "", 0, Process.myTid(), message)
    }

    /**
     * Same routing and level gating as the other d overloads, without any formatting step.
     */
    override fun d(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.d(tag, message)
        }

        if (shouldLog(LogLevels.debug)) {
            LogWriter.verbose(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun i(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.i(tag, message)
        }

        if (shouldLog(LogLevels.info)) {
            LogWriter.info(tag, "", "", 0, Process.myTid(), message)
        }
    }

    override fun v(tag: String, message: String) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.v(tag, message)
        }

        if (shouldLog(LogLevels.verbose)) {
            LogWriter.warn(tag, "", "", 0, Process.myTid(), message)
        }
    }

    /**
     * With a non-null e, the template interpolation converts the invoked result to text and
     * follows it with the stack trace; with null, toString is called directly, giving the same
     * text for a non-null result.
     */
    override fun e(tag: String, message: VoidAction<out Any>, e: Throwable?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.e(
                tag, if (e != null) {
                    "${message.invoke()} \nException occurs at ${Log.getStackTraceString(e)} \n"
                } else {
                    message.invoke().toString()
                }
            )
        }

        // The error line always reaches LogWriter.debug here, whatever the global level is.
        LogWriter.debug(tag, "", "", 0, Process.myTid(), if (e != null) {
            "${message.invoke()} \nException occurs at ${Log.getStackTraceString(e)} \n"
        } else {
            message.invoke().toString()
        })
    }

    /**
     * Mirrors the other e overloads: the same wrapper text goes to logcat error and to
     * LogWriter.debug, and neither path is gated by level.
     */
    override fun e(tag: String, message: String, e: Throwable?) {
        if (hasGlobalConfig()) {
            return
        }

        if (enabled || LogWriter.isLoadFailed()) {
            Log.e(tag, if (e != null) {
                "$message \nException occurs at ${Log.getStackTraceString(e)} \n"
            } else {
                message
            })
        }

        LogWriter.debug(
            tag, "", "", 0, Process.myTid(), if (e != null) {
                "$message \nException occurs at ${Log.getStackTraceString(e)} \n"
            } else {
                message
            }
        )
    }

    // While a secondary log is installed, this adapter writes nothing.
    private fun hasGlobalConfig(): Boolean {
        // This is checked at the start of every public method, so setting secondaryLog silences
        // both logcat and the writer until it is set back to null.
        return DualLogFacade.secondaryLog != null
    }

}

/*
 * Sends log calls for each level to an ILog when one has been set through setLogger, and otherwise
 * to android.util.Log. The format variants first build their text with formatMessage, then go
 * through private forwarders to the plain level method. This way they share its fallback.
 */
package logutil

import android.util.Log
import kotlin.jvm.JvmStatic
import tv.athena.live.streambase.services.logutil.ILog

object SLog {

    private const val TAG = "[SLog]"

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        // With no logger set, a null msg writes nothing, because Log.d is reached only through
        // msg?.let.
        logger?.debug(tag, msg) ?: msg?.let {
            Log.d(tag, it)
        }
    }

    @JvmStatic
    fun debugFormat(tag: String?, msg: String, vararg args: Any) {
        debugLog(tag, formatMessage(msg, *args))
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        logger?.error(tag, msg) ?: msg?.let {
            Log.e(tag, it)
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String?, e: Throwable) {
        // With no logger, the fallback writes e's stack frames, one Log.e line each, between a
        // start marker and an end marker.
        logger?.error(tag, msg, e) ?: logStackTrace(tag, e.stackTrace)
    }

    @JvmStatic
    fun errorFormat(tag: String?, msg: String, vararg args: Any) {
        errorLog(tag, formatMessage(msg, *args))
    }

    /**
     * A bad pattern or mismatched arguments make String.format throw. The raw pattern then comes
     * back with the exception text appended, instead of the error reaching the caller. Example:
     * "%d" with "x" yields "%d, format failed: " followed by the exception.
     */
    private fun formatMessage(msg: String, vararg args: Any?): String {
        return try {
            val copy = args.copyOf()
            val formatArgs: Array<out Any?> = copy
            // Formatting uses the default locale, so output such as %f follows the device's
            // decimal separator.
            String.format(msg, *formatArgs)
        } catch (e: Exception) {
            msg + ", format failed: " + e
        }
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        logger?.info(tag, msg) ?: msg?.let {
            Log.i(tag, it)
        }
    }

    @JvmStatic
    fun infoFormat(tag: String?, msg: String, vararg args: Any) {
        infoLog(tag, formatMessage(msg, *args))
    }

    private fun logStackTrace(tag: String, traces: Array<StackTraceElement>) {
        Log.e(tag, "------------------Start StackTrace------------------")
        for (element in traces) {
            Log.e(tag, element.toString())
        }
        Log.e(tag, "------------------ End StackTrace ------------------")
    }

    @JvmStatic
    fun verbose(tag: String?, msg: String?) {
        logger?.verbose(tag, msg) ?: msg?.let {
            Log.v(tag, it)
        }
    }

    @JvmStatic
    fun verboseFormat(tag: String?, msg: String, vararg args: Any) {
        verboseLog(tag, formatMessage(msg, *args))
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        logger?.warn(tag, msg) ?: msg?.let {
            Log.w(tag, it)
        }
    }

    @JvmStatic
    fun warnFormat(tag: String?, msg: String, vararg args: Any) {
        warnLog(tag, formatMessage(msg, *args))
    }

    @JvmStatic
    private fun debugLog(tag: String?, msg: String?) {
        debug(tag, msg)
    }

    @JvmStatic
    private fun errorLog(tag: String?, msg: String?) {
        error(tag, msg)
    }

    @JvmStatic
    private fun verboseLog(tag: String?, msg: String?) {
        verbose(tag, msg)
    }

    @JvmStatic
    private fun warnLog(tag: String?, msg: String?) {
        warn(tag, msg)
    }

    @JvmStatic
    private fun infoLog(tag: String?, msg: String?) {
        info(tag, msg)
    }

    /**
     * Passing null brings back the android.util.Log fallback for every level.
     */
    fun setLogger(log: ILog?) {
        logger = log
    }

    private var logger: ILog? = null
}

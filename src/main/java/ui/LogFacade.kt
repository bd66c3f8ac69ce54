/*
 * Routes tagged log calls at debug, info, warn, error and verbose levels to a UILog when uiLogger
 * is set, and otherwise to android.util.Log. Format-style methods pass the pattern and arguments
 * through unchanged, and on the fallback path they expand them with String.format. Lazy variants
 * either hand the lambda over or, on the fallback path, invoke it once and log its toString().
 */
package ui

import android.util.Log
import tv.athena.util.log.UILog

public object LogFacade {
    // When unset, messages go straight to android.util.Log.
    public var uiLogger: UILog? = null

    @JvmStatic
    public fun debug(tag: String, format: String, vararg args: Any) {
        // If there are fewer arguments than the pattern needs, String.format throws on the
        // fallback path, so the pattern and arguments must be kept in step.
        uiLogger?.d(tag, format, *args) ?: Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    public fun debugLazy(tag: String, msg: () -> Any) {
        uiLogger?.d(tag, msg) ?: Log.d(tag, msg().toString())
    }

    @JvmStatic
    public fun info(tag: String, format: String, vararg args: Any?) {
        uiLogger?.i(tag, format, *args) ?: Log.i(tag, String.format(format, *args))
    }

    @JvmStatic
    public fun infoLazy(tag: String, msg: () -> Any) {
        uiLogger?.i(tag, msg) ?: Log.i(tag, msg().toString())
    }

    @JvmStatic
    public fun warn(tag: String, format: String, vararg args: Any?) {
        uiLogger?.w(tag, format, *args) ?: Log.w(tag, String.format(format, *args))
    }

    @JvmStatic
    public fun warnLazy(tag: String, msg: () -> Any) {
        uiLogger?.w(tag, msg) ?: Log.w(tag, msg().toString())
    }

    @JvmStatic
    public fun error(tag: String, format: String, throwable: Throwable? = null, vararg args: Any?) {
        uiLogger?.e(tag, format, throwable, *args)
            ?: if (throwable == null) {
                Log.e(tag, String.format(format, *args))
            } else {
                // The stack trace is appended after String.format, so it is not read as a pattern.
                Log.e(tag, String.format(format, *args) + " \nException occurs at " + Log.getStackTraceString(throwable) + " \n")
            }
    }

    @JvmStatic
    public fun verbose(tag: String, format: String, vararg args: Any?) {
        uiLogger?.v(tag, format, *args) ?: Log.v(tag, String.format(format, *args))
    }

    @JvmStatic
    public fun verboseLazy(tag: String, msg: () -> Any) {
        uiLogger?.v(tag, msg) ?: Log.v(tag, msg().toString())
    }

    @JvmStatic
    public fun errorLazy(tag: String, msg: () -> Any, throwable: Throwable? = null) {
        uiLogger?.e(tag, msg, throwable) ?: if (throwable == null) {
            Log.e(tag, msg().toString())
        } else {
            Log.e(tag, msg().toString() + " \nException occurs at " + Log.getStackTraceString(throwable) + " \n")
        }
    }

}

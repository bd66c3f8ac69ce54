package graphics

import android.util.Log

/** The printer LogConfig2 starts with: android.util.Log. */
class DefaultLogPrinter : LogPrinter {
    override fun verbose(tag: String, msg: String) {
        Log.v(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun error(tag: String, error: Throwable) {
        Log.e(tag, "", error)
    }

    override fun error(tag: String, msg: String, error: Throwable) {
        Log.e(tag, msg, error)
    }
}

package util

import android.util.Log

/** Logs a caught exception with what was being done when it was thrown. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable, what: StringBuilder, tag: String) {
        Log.e(tag, what.append(e.message).toString(), e)
    }
}

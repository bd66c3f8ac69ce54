package udb

/** Holds the log sink of the udb SDK; lines go to android.util.Log until one is set. */
object UdbLog {

    @Volatile
    var logger: ILog? = null
        private set

    @JvmStatic
    fun setLogger(log: ILog?) {
        logger = log
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        logger?.info(tag, msg) ?: android.util.Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable? = null) {
        logger?.error(tag, msg, tr) ?: android.util.Log.e(tag, msg.orEmpty(), tr)
    }
}

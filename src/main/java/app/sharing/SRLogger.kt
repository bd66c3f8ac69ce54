package app.sharing

import tv.athena.asraudiototext.log.ISRLogProxy

/** The speech recognition log; lines go to the proxy the app sets, and nowhere before that. */
object SRLogger {
    @Volatile
    private var proxy: ISRLogProxy? = null

    @JvmStatic
    fun setProxy(logProxy: ISRLogProxy?) {
        proxy = logProxy
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        proxy?.d(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        proxy?.i(tag, msg)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        proxy?.w(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        proxy?.e(tag, msg, null)
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String, throwable: Throwable?) {
        proxy?.e(tag, msg, throwable)
    }
}

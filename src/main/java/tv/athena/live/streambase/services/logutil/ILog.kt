package tv.athena.live.streambase.services.logutil

/** The log sink of the stream services (set with SLog.setLogger). */
interface ILog {
    fun debug(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?, throwable: Throwable?)
    fun info(tag: String?, msg: String?)
    fun verbose(tag: String?, msg: String?)
    fun warn(tag: String?, msg: String?)
}

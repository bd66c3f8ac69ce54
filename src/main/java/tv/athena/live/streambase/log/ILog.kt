package tv.athena.live.streambase.log

/** The log sink the stream SDK writes through (set with app.live.log.Logger2.setLogger). */
interface ILog {
    fun debug(tag: String?, msg: String?)
    fun debug(tag: String?, format: String?, vararg args: Any?)
    fun error(tag: String?, msg: String?)
    fun error(tag: String?, format: String?, vararg args: Any?)
    fun error(tag: String?, msg: String?, tr: Throwable?)
    fun info(tag: String?, msg: String?)
    fun info(tag: String?, format: String?, vararg args: Any?)
    fun verbose(tag: String?, msg: String?)
    fun verbose(tag: String?, format: String?, vararg args: Any?)
    fun warn(tag: String?, msg: String?)
    fun warn(tag: String?, format: String?, vararg args: Any?)
}

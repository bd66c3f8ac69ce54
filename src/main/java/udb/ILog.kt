package udb

/** The log sink the udb SDK writes through. */
interface ILog {
    fun debug(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?)
    fun info(tag: String?, msg: String?)
    fun verbose(tag: String?, msg: String?)
    fun warn(tag: String?, msg: String?)
    fun error(tag: String?, msg: String?, tr: Throwable?)
}

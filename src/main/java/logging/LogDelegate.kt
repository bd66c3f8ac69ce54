package logging

/** A log sink an SDK is handed (the risk-verification builder's logger). */
interface LogDelegate {
    fun verbose(tag: Any?, msg: String?)
    fun debug(tag: Any?, msg: String?)
    fun info(tag: Any?, msg: String?)
    fun warn(tag: Any?, msg: String?)
    fun error(tag: Any?, msg: String?, t: Throwable?)
    fun verbose(tag: Any?, format: String?, vararg args: Any)
    fun debug(tag: Any?, format: String?, vararg args: Any)
    fun info(tag: Any?, format: String?, vararg args: Any)
    fun warn(tag: Any?, format: String?, vararg args: Any)
    fun error(tag: Any?, format: String?, vararg args: Any)
    fun debug(tag: Any?, msg: String?, throwable: Throwable?)
}

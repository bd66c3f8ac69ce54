package tv.athena.klog.api

/**
 * A log sink. Levels: v, d, i, w, e, and h, m, n (the three extra levels the facades map fatal,
 * notice and trace to). Each level takes a format with its arguments, a ready message, or a lazy
 * message.
 */
interface ILog {
    fun logcatVisible(visible: Boolean)

    fun v(tag: String, format: String, vararg args: Any?)
    fun d(tag: String, format: String, vararg args: Any?)
    fun i(tag: String, format: String, vararg args: Any?)
    fun w(tag: String, format: String, vararg args: Any?)
    fun e(tag: String, format: String, error: Throwable?, vararg args: Any?)
    fun h(tag: String, format: String, vararg args: Any?)
    fun m(tag: String, format: String, vararg args: Any?)
    fun n(tag: String, format: String, vararg args: Any?)

    fun v(tag: String, message: String)
    fun d(tag: String, message: String)
    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, error: Throwable? = null)
    fun h(tag: String, message: String)
    fun m(tag: String, message: String)
    fun n(tag: String, message: String)

    fun v(tag: String, message: () -> Any)
    fun d(tag: String, message: () -> Any)
    fun i(tag: String, message: () -> Any)
    fun w(tag: String, message: () -> Any)
    fun e(tag: String, message: () -> Any, error: Throwable? = null)
    fun h(tag: String, message: () -> Any)
    fun m(tag: String, message: () -> Any)
    fun n(tag: String, message: () -> Any)
}

package logging

/** A logger that a library is handed (the update library's setLogger). */
interface ILogger {
    fun v(tag: String, msg: String?)
    fun d(tag: String, msg: String?)
    fun i(tag: String, msg: String?)
    fun w(tag: String, msg: String?)
    fun e(tag: String, msg: String?)
    fun e(tag: String, msg: String?, t: Throwable)
    fun error(tag: String, t: Throwable)
}

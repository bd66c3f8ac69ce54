/*
 * Logging interface with verbose, debug, info, warn and error levels. Each takes a tag plus either
 * a plain message or a format string with arguments; d and e also accept a Throwable.
 */
package tv.athena.easysignal.log

interface ILogDelegate {
    fun d(tag: String, msg: String)
    fun d(tag: String, format: String, vararg args: Any?)
    fun d(tag: String, msg: String, tr: Throwable)
    fun e(tag: String, msg: String)
    fun e(tag: String, format: String, vararg args: Any?)
    fun e(tag: String, msg: String, tr: Throwable)
    fun i(tag: String, msg: String)
    fun i(tag: String, format: String, vararg args: Any?)
    fun v(tag: String, msg: String)
    fun v(tag: String, format: String, vararg args: Any?)
    fun w(tag: String, msg: String)
    fun w(tag: String, format: String, vararg args: Any?)
}

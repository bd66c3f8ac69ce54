/*
 * Declares logging at five levels, each with two forms: a lambda that yields the message, or a
 * format string with arguments.
 */
package tv.athena.util.log

/**
 * 日志记录 Builder 版本 ，提供懒加载
 */
interface UILog {
    fun v(tag : String, block: () -> Any?)
    fun d(tag : String, block: () -> Any?)
    fun i(tag : String, block: () -> Any?)
    fun w(tag : String, block: () -> Any?)
    fun e(tag : String, block: () -> Any?, throwable: Throwable? = null)

    fun v(tag : String, format: String, vararg args: Any?)
    fun d(tag : String, format: String, vararg args: Any?)
    fun i(tag : String, format: String, vararg args: Any?)
    fun w(tag : String, format: String, vararg args: Any?)
    /**
     * Because the throwable comes before the varargs, format arguments without an error must be
     * passed by name.
     */
    fun e(tag : String, format: String, error : Throwable? = null, vararg args: Any?)
}

/*
 * Logging contract with one method per level in two shapes, a format string with varargs and a
 * plain message; only e and d also take a Throwable, which may be null.
 */
package tv.athena.asraudiototext.log

interface ISRLogProxy {
    fun d(tag: String, format: String, vararg args: Any)

    fun i(tag: String, format: String, vararg args: Any)

    fun w(tag: String, format: String, vararg args: Any)

    fun v(tag: String, format: String, vararg args: Any)

    fun e(tag: String, msg: String, throwable: Throwable?)

    fun d(tag: String, msg: String, throwable: Throwable?)

    fun e(tag: String, format: String, vararg args: Any)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun v(tag: String, msg: String)

    fun d(tag: String, msg: String)
}

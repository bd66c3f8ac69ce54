/*
 * Declares a logging sink with five levels, verbose to error, where error also has an overload
 * taking a Throwable. All arguments are nullable.
 */
package tv.athena.live.player

interface IAthPlayerLog {

    fun verbose(tag: String?, message: String?)

    fun debug(tag: String?, message: String?)

    fun info(tag: String?, message: String?)

    fun warn(tag: String?, message: String?)

    fun error(tag: String?, message: String?)

    fun error(tag: String?, message: String?, throwable: Throwable?)
}

/*
 * Output contract for tagged log messages at five levels; errors take a message, a throwable, or
 * both.
 */
package graphics

interface LogPrinter {
    fun verbose(tag: String, msg: String)

    fun info(tag: String, msg: String)

    fun debug(tag: String, msg: String)

    fun warn(tag: String, msg: String)

    fun error(tag: String, msg: String)

    fun error(tag: String, error: Throwable)

    fun error(tag: String, msg: String, error: Throwable)
}

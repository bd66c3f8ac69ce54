/*
 * Logger with debug, info, warning and error levels, where error may carry a throwable.
 */
package proto

interface Logger2 {
    fun d(tag: String, message: String)

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun e(tag: String, message: String, throwable: Throwable? = null)
}

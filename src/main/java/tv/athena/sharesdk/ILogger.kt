/*
 * Logging contract with one method per level, each taking a tag and a message.
 */
package tv.athena.sharesdk

internal interface ILogger {
    fun v(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun d(tag: String, msg: String)
    fun w(tag: String, msg: String)
}

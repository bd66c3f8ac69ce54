/*
 * Static logging facade. Each method puts the caller's tag in brackets before the message and
 * sends it to Logger2 under the fixed tag "AnchorLog". The caller's tag therefore shows only
 * inside the text. logger returns the companion itself, and i is an alias for info.
 */
package tv.athena.live.streamanagerchor

import app.live.log.Logger2
import kotlin.jvm.JvmStatic

class AnchorLog {

    companion object {
        /** Callers write AnchorLog.logger.info(...); it is this same logger. */
        @JvmStatic
        val logger get() = this

        @JvmStatic
        fun i(tag: String, message: String) = info(tag, message)

        @JvmStatic
        fun verbose(tag: String, message: String) {
            Logger2.debug("AnchorLog", "[$tag]:$message")
        }

        @JvmStatic
        fun debug(tag: String, message: String) {
            Logger2.error("AnchorLog", "[$tag]:$message")
        }

        @JvmStatic
        fun info(tag: String, message: String) {
            Logger2.info("AnchorLog", "[$tag]:$message")
        }

        @JvmStatic
        fun formatInfo(tag: String?, msg: String?, vararg args: Any) {
            // args 整体作为单个参数传入
            Logger2.infoFormat("AnchorLog", "[$tag] : $msg", args)
        }

        @JvmStatic
        fun error(tag: String, message: String, e: Throwable?) {
            // A non-null e adds a newline and its full stack trace; a null e logs the message
            // unchanged.
            Logger2.error("AnchorLog", "[$tag]:$message" + (e?.let { "\n" + it.stackTraceToString() } ?: ""))
        }

        @JvmStatic
        fun warn(tag: String, message: String) {
            Logger2.warn("AnchorLog", "[$tag]:$message")
        }
    }
}

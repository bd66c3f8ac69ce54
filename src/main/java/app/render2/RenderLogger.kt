/*
 * Sends log lines at five levels to the installed renderer logger, or to android.util.Log when
 * none is set. Every message is first prefixed with the calling thread's name. The overloads
 * without a tag use DEFAULT_TAG. The renderer field is shared mutable state set by
 * RendererInstaller.install, so anything logged before install goes to Log.
 */
package app.render2

import android.util.Log

class RenderLogger {
    companion object {

        /**
         * 默认的log tag
         */
        const val DEFAULT_TAG = "sub_process_view"

        /**
         * 打印Log.d log
         */
        @JvmStatic
        fun debug(str: String) {
            debug(DEFAULT_TAG, str)
        }

        /**
         * 自定义log tag，打印Log.d log
         */
        @JvmStatic
        fun debug(tag: String, str: String) {
            // When renderer is null, the safe call yields null and the Elvis operator sends the
            // line to Log.d instead. A blank message is passed on as an empty string by
            // withThreadName.
            renderer?.logDebug(tag, str.withThreadName())
                ?: Log.d(tag, str.withThreadName())
        }

        /**
         * 打印Log.e log
         */
        @JvmStatic
        fun error(str: String) {
            error(DEFAULT_TAG, str)
        }

        /**
         * 自定义log tag，打印Log.e log
         */
        @JvmStatic
        fun error(tag: String, str: String) {
            renderer?.logError(tag, str.withThreadName())
                ?: Log.e(tag, str.withThreadName())
        }

        /**
         * 打印Log.i log
         */
        @JvmStatic
        fun info(str: String) {
            info(DEFAULT_TAG, str)
        }

        /**
         * 自定义log tag，打印Log.i log
         */
        @JvmStatic
        fun info(tag: String, str: String) {
            renderer?.logInfo(tag, str.withThreadName())
                ?: Log.i(tag, str.withThreadName())
        }

        /**
         * 判断是否需要打印：空字符串及高频回调日志不打印
         */
        fun shouldLog(str: String?): Boolean {
            // Returns false for null, for empty text, or for text containing any listed callback
            // name. For example, "onPlayerPlayPositionUpdate pos=3" is rejected. Whitespace-only
            // text still returns true.
            return str != null &&
                    str.isNotEmpty() &&
                    !str.contains("onSEIVideoExtraInfoV1") &&
                    !str.contains("onSEIMixVideoExtraInfoV1") &&
                    !str.contains("onDSEMixAudioExtraInfoV1") &&
                    !str.contains("onSEIVideoExtraInfoV0") &&
                    !str.contains("onSEIAudioExtraInfoV0") &&
                    !str.contains("onSEIAudioOriginalData") &&
                    !str.contains("onSEIVideoOriginalData") &&
                    !str.contains("onPlayerPlayPositionUpdate")
        }

        /** Plain status lines of the socket channel (CCSocketClient, SocketServer): logged as info. */
        @JvmStatic
        fun log(str: String) {
            info(DEFAULT_TAG, str)
        }

        /**
         *  打印Log.v log
         */
        @JvmStatic
        fun verbose(str: String) {
            verbose(DEFAULT_TAG, str)
        }

        /**
         * 自定义log tag，打印Log.v log
         */
        @JvmStatic
        fun verbose(tag: String, str: String) {
            renderer?.logVerbose(tag, str.withThreadName())
                ?: Log.v(tag, str.withThreadName())
        }

        /**
         * 打印Log.w log
         */
        @JvmStatic
        fun warn(str: String) {
            warn(DEFAULT_TAG, str)
        }

        /**
         * 自定义log tag，打印Log.w log
         */
        @JvmStatic
        fun warn(tag: String, str: String) {
            renderer?.logWarning(tag, str.withThreadName())
                ?: Log.w(tag, str.withThreadName())
        }

        /**
         * Held in the companion, so one target serves every caller. It stays null until a logger
         * is installed.
         */
        var renderer: com.yy.render.RenderLogger? = null
    }

}

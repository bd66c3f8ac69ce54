/*
 * Sends log lines to a callback set once from outside, and drops them until it is set.
 */
package tv.athena.live.thunderimpl

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback

/**
 * 日志转换
 *
 */
object ThunderLogWrapper {
    private const val TAG = "ThunderLogWrapper"
    private var callback: IAthThunderLogCallback? = null

    @JvmStatic
    fun log(tag: String, message: String) {
        // The level is fixed at 10 and the tag is always this object's. For example, log("X",
        // "play()") sends "[X] : play()".
        callback?.onThunderLogWithLevel(10, TAG, "[$tag] : $message")
    }

    fun setCallback(callback: IAthThunderLogCallback) {
        this.callback =callback
    }
}

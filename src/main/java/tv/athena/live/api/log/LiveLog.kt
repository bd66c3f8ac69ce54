package tv.athena.live.api.log

import tv.athena.live.utils.AthLiveLog

/**
 * 直播业务层日志，输出到 AthLiveLog。
 */
object LiveLog {
    @JvmStatic
    fun i(tag: String, msg: String) {
        AthLiveLog.info(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        AthLiveLog.warn(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        AthLiveLog.errorFormat(tag, msg)
    }
}

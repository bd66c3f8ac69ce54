/*
 * Picks a live configuration from a candidate list by returning the first entry in list order
 * whose isDefault is exactly 1. The whole list is logged on every call, before the selection runs.
 */
package app.live

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.LiveConfig

class DefaultLiveConfigSwitchCallback : LiveConfigSwitchCallback {

    companion object {
        // 日志Tag
        private const val tag = "DefaultLiveConfigSwitchCallback"
    }

    /**
     * 返回第一个 isDefault == 1 的 liveConfig，没有则返回 null
     */
    override fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig? {
        LiveLog.i(tag, "switchLiveConfig called, liveConfigs = $liveConfigs")

        return liveConfigs.firstOrNull {
            it.isDefault == 1
        }
    }

}

/*
 * Selects a live configuration by gear. It returns the first entry in list order whose gear is
 * exactly 1, or null when the list is empty or no entry matches. The list is logged before the
 * search.
 */
package app.live

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.api.log.LiveLog
import tv.athena.live.streamanagerchor.bean.LiveConfig

class LinkMicLiveConfigSwitchCallback : LiveConfigSwitchCallback {

    companion object {
        // 日志Tag
        private const val tag = "LinkMicLiveConfigSwitchCallback"
    }

    override fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig? {
        LiveLog.i(tag, "switchLiveConfig called, liveConfigs = $liveConfigs")

        return liveConfigs.firstOrNull {
            it.gear == 1
        }
    }
}

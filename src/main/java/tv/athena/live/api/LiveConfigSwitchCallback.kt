package tv.athena.live.api

import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 从可选的开播档位中选出要用的一个；返回 null 表示没有合适的。
 */
interface LiveConfigSwitchCallback {
    fun getLiveConfig(liveConfigs: List<LiveConfig>): LiveConfig?
}

package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 自定义 [LiveConfig]
 */
interface ICustomLiveConfig {
    /**
     * 定制 [LiveConfig]，返回定制后的配置
     */
    fun customize(liveConfig: LiveConfig): LiveConfig
}

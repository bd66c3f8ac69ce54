package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.LiveConfig

/**
 * 监听直播配置信息
 *
 * Deprecated("业务请使用 AbsLiveConfigChangeListener")
 */
@Deprecated("业务请使用 AbsLiveConfigChangeListener")
interface LiveConfigChangeListener {

    /**
     * 直播配置信息下发成功回调
     *
     * @param config 直播配置信息
     */
    fun onLiveConfigUpdate(config: LiveConfig?)
}

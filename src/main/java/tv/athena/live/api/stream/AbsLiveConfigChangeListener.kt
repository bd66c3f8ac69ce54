/*
 * Supplies a no-op config-update callback, so subclasses override it only when they need config
 * changes.
 */
package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.bean.LiveConfig

open class AbsLiveConfigChangeListener : LiveConfigChangeListener {
    /**
     * 直播配置信息下发成功回调
     *
     * @param config 直播配置信息
     */
    override fun onLiveConfigUpdate(config: LiveConfig?) = Unit
}

/*
 * Holds the startup parameters for on-demand playback and GSLB, and names BaseViewerConfigConsumer
 * as the class that receives this config.
 */
package tv.athena.live.api.config

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

class BaseViewerConfig : BaseConfig() {

    /**
     * 各端初始化参数
     */
    var initParams: YLKInitParams? = null

    /**
     * 点播播放相关初始化参数
     */
    var cdnParams: CdnPlayerInitParams? = null

    /**
     * Gslb 相关初始化参数
     */
    var gslbSDKConfig: GslbSDKConfig? = null

    /**
     * Points the config framework at BaseViewerConfigConsumer, whose onInit passes these three
     * fields to the on-demand player init API.
     */
    override fun getConsumerImplCls(): Class<out IConfigConsumer<out BaseConfig>>? {
        return BaseViewerConfigConsumer::class.java
    }
}

package tv.athena.live.streamaudience.api

import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.model.YLKInitParams

/**
 * CDN player start-up as a service (VodPlayerInitApiImpl → CdnSdkInit.init).
 */
interface IVodPlayerInitApi {
    fun init(
        params: YLKInitParams?,
        cdnPlayerInitParams: CdnPlayerInitParams?,
        config: GslbSDKConfig?,
        useP2p: Boolean,
        updateConfig: Boolean
    )
}

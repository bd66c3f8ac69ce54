package tv.athena.live.streamaudience.api

import cdn.CdnInitConfig
import tv.athena.live.streambase.model.YLKInitParams

/**
 * Viewer kit start-up as a service (AudienceKitApiImpl → AudienceKit.init4).
 */
interface IAudienceKitApi {
    fun init(params: YLKInitParams?, cdnInitConfig: CdnInitConfig?): Int
}

package cdn

import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.streamaudience.model.CdnPlayerInitParams

/**
 * What the host gives the viewer kit for the CDN player: the player's start-up params and the
 * HTTP-DNS (GSLB) config.
 */
data class CdnInitConfig(
    val cdnParams: CdnPlayerInitParams?,
    val gslbConfig: GslbSDKConfig?
)

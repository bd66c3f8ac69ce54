package tv.athena.live.player

import tv.athena.live.player.util.GslbSDKConfig

/**
 * HTTP-DNS (GSLB) set-up for the CDN player (GslbIml).
 */
interface IGslb {
    fun initGslbService(config: GslbSDKConfig)

    fun setPreResolveHosts(hosts: ArrayList<String>, timeOut: Long)
}

package platform

import params.LivePlatformParams
import tv.athena.live.api.IAthLiveRoom

/**
 * The host's entry to the live SDK: start it with the page's parameters, then reach its room.
 */
interface ILivePlatform {
    fun setLivePlatformParams(platformParams: LivePlatformParams)
    fun getAthLiveRoom(): IAthLiveRoom
}

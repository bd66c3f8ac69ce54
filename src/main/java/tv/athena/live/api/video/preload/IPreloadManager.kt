package tv.athena.live.api.video.preload

import tv.athena.live.streamaudience.model.PreloadEntry

/**
 * 直播流预加载：解析 liveInfo JSON、按档位选流并提前拉流，返回线路号与解析出的流信息。
 */
interface IPreloadManager {
    fun startPreload(
        liveInfoJson: String?,
        uid: Long?,
        preferGear: Int,
        preferSource: Int,
        qualitySwitchStrategy: Int,
        subSid: String?
    ): PreloadEntry?

    fun startPreload(
        liveInfoJson: String?,
        preferGear: Int,
        qualitySwitchStrategy: Int,
        isSupportQuic: Boolean
    ): Boolean

    fun enablePreload(isEnable: Boolean)
}

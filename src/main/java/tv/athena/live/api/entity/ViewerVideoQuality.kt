package tv.athena.live.api.entity

import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * 观众端的清晰度档位。
 */
object ViewerVideoQuality {
    @JvmField
    val DEFAULT_HD = VideoGearInfo(2, "高清", 200, 0)
}

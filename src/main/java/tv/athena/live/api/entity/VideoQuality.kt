package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * 视频质量
 * @param gear Int 清晰度数值，如1、2
 * @param name String 清晰度描述，如“标清”、“高清”
 * @param isDefault Boolean 是否默认清晰
 */
@Keep
data class VideoQuality(
    val gear: Int,
    val name: String,
    val isDefault: Boolean
)

package tv.athena.live.api.entity

import androidx.annotation.Keep

/**
 * Desc:通道参数
 */
@Keep
data class ChannelNum @JvmOverloads constructor(
    val sid: String,
    val ssid: String = sid,
    val mediaType: Int = 3,
    val businessId: Int = 0
)

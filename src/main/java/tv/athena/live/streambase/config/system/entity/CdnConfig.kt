/*
 * Data holder kept through shrinking for CDN settings: play report time, video and audio query
 * timeouts, random milliseconds, attempt counts, and PCDN configuration.
 */
package tv.athena.live.streambase.config.system.entity

import androidx.annotation.Keep
import pcdn.config.PCdnConfig

@Keep
data class CdnConfig(
    val playReportTime: Int, // 播放上报配置
    val queryTimeOut: Int,
    val queryTimeOutRandomMs: Int,
    val queryTimes: Int,
    val audioQueryTimeOut: Int,
    val audioQueryTimeOutRandomMs: Int,
    val audioQueryTimes: Int,
    val pCdnConfig: PCdnConfig
)

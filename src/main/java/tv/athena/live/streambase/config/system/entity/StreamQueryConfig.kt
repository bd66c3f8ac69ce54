/*
 * Data holder kept through shrinking for stream query timeout, random milliseconds and attempt
 * count.
 */
package tv.athena.live.streambase.config.system.entity

import androidx.annotation.Keep

@Keep
data class StreamQueryConfig(
    val queryTimeout: Int,
    val queryTimeoutRandomMs: Int, // 毫秒
    val queryTimes: Int,
)

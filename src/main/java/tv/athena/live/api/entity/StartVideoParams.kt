/*
 * Video start settings: a fixed video ID plus mutable quality gear, line and source numbers.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.streamaudience.model.VideoGearInfo

@Keep
data class StartVideoParams(
    val videoId : AbsVideoId,
    var videoQuality : VideoGearInfo,
    var videoLine : Int,
    var videoSource :Int)

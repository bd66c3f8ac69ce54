/*
 * Declares the single callback for a video line or quality change. Every parameter is non-null, so
 * Kotlin callers must always pass a gear info, a name, a list and a map.
 */
package tv.athena.live.api.video.quality

import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo

/**
 * 视频线路以及清晰度变化时，对外发出的事件
 * 支持10路流的清晰度变化通知
 *
 * [curQuality] 当前的清晰度详情
 * [line] 当前的视频流内部线路
 * [lineName] 当前的流线路名字
 *
 * Deprecated("业务请使用 AbsVideoQualityLineChangeListener")
 */
@Deprecated("业务请使用 AbsVideoQualityLineChangeListener")
interface VideoQualityLineChangeListener {

    /**
     * IVideoQualityLineEventHandler registers listeners typed as this interface, so
     * AbsVideoQualityLineChangeListener subclasses are accepted there too.
     */
    fun onVideoQualityLineChange(
        curQuality: VideoGearInfo, line: Int, source: Int,
        lineName: String, lineQualities: List<YLKLineInfo>, extra: Map<String, Any>
    )
}

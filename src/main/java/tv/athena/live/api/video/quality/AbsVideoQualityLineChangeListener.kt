/*
 * Implements the deprecated listener with an empty callback, so a subclass overrides
 * onVideoQualityLineChange only if it reacts to line or quality changes.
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
 */
open class AbsVideoQualityLineChangeListener : VideoQualityLineChangeListener {
    /**
     * Ignores all six arguments and keeps no state.
     */
    override fun onVideoQualityLineChange(
        curQuality: VideoGearInfo,
        line: Int,
        source: Int,
        lineName: String,
        lineQualities: List<YLKLineInfo>,
        extra: Map<String, Any>
    ) = Unit
}

/*
 * Empty defaults for the four playback-state callbacks it overrides, each taking a non-null
 * VideoPlayInfo.
 */
package tv.athena.live.api.simple

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.playstatus.VideoPlayStatusListener

/**
 * 默认的播放状态回调。业务可以继承。
 */
@Deprecated("业务请使用 AbsPlayStatusListener")
open class SimpleVideoPlayStatusListener : VideoPlayStatusListener {
    override fun onLoading(playInfo: VideoPlayInfo) {
    }

    override fun onPlaying(playInfo: VideoPlayInfo) {
    }

    override fun onStop(playInfo: VideoPlayInfo) {
    }

    /**
     * errorCode is nullable, so a failure can arrive without a code.
     */
    override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {
    }
}

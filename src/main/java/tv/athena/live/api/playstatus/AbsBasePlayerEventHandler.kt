/*
 * Gives each VideoPlayStatusListener callback an empty body and adds open SEI and video-size
 * hooks, so a handler overrides only the events it needs.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels

/**
 * desc:此监听最接近于播放器，服务于top模块的视频，主屏，房间内slide
 * 额外提供 LiveLayoutSeiData LiveStreamSeiData 回调
 */
abstract class AbsBasePlayerEventHandler : VideoPlayStatusListener {
    override fun onPlayFailed(playInfo: VideoPlayInfo, errorCode: Int?) {}
    override fun onLoading(playInfo: VideoPlayInfo) {}
    override fun onPlaying(playInfo: VideoPlayInfo) {}
    override fun onStop(playInfo: VideoPlayInfo) {}
    open fun onLiveLayoutSeiData(seiInfo: PlayerMessageModels.LiveLayoutSeiData) {}
    open fun onLiveStreamSeiData(seiInfo: PlayerMessageModels.LiveStreamSeiData) {}
    /**
     * Unlike the AbsPlayStatusListener variant, this size callback receives VideoPlayInfo rather
     * than the player instance.
     */
    open fun onVideoSizeChanged(playInfo: VideoPlayInfo, width: Int, height: Int) {}
}

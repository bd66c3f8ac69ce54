/*
 * Supplies empty bodies for the ILivePlayer.QosEventHandler callbacks it overrides, so subclasses
 * override only the video quality events they need. All callbacks but onVideoPlayDelayInfoEvent
 * receive the reporting player and its LiveInfo, both nullable, and the defaults ignore them.
 * Nothing is stored between calls.
 */
package tv.athena.live.api.simple

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoChanges

/**
 * 视频能力事件
 */
@Deprecated("业务请使用 AbsQosEventHandler")
open class SimpleQosEventHandler : ILivePlayer.QosEventHandler {
    override fun onVideoSizeChanged(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        videoSize: PlayerMessageModels.VideoSizeInfo?
    ) {
    }

    /**
     * statInfo is a non-null Boolean, so an override needs no null check for it, unlike the other
     * payloads in this class.
     */
    override fun onVideoStatusChange(player: ILivePlayer?, liveInfo: LiveInfo?, statInfo: Boolean) {
    }

    override fun onVideoEncodeInfoChange(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        info: VideoChanges.VideoEncodeInfoChange?
    ) {
    }

    override fun onVideoCodeRateChange(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        info: VideoChanges.VideoCodeRateChange?
    ) {
    }

    override fun onVideoCodeRateList(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        rateList: VideoChanges.VideoCodeRateInfo?
    ) {
    }

    override fun onUpdateVideoBitrate(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        bitrate: PlayerMessageModels.BitRateInfo?
    ) {
    }

    override fun onUpdateVideoFps(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        fps: PlayerMessageModels.FpsInfo?
    ) {
    }

    override fun onVideoDecoderNotify(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        decoder: PlayerMessageModels.VideoDecoderInfo?
    ) {
    }

    override fun onFirstFrameRenderNotify(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        frameSeeInfo: PlayerMessageModels.FirstFrameSeeInfo?
    ) {
    }

    /**
     * It receives only time and netSeq, with no player or LiveInfo, so an override cannot tell
     * which player reported the delay from its arguments.
     */
    override fun onVideoPlayDelayInfoEvent(time: Long, netSeq: Int) {
    }
}

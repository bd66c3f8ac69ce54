/*
 * Supplies an empty body for each ILivePlayer.QosEventHandler callback. A QoS listener can extend
 * this open class and override only the events it needs.
 */
package tv.athena.live.streamaudience

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoChanges

/**
 * No default reads its arguments, so a null player, uid or info object is ignored unless an
 * override uses it.
 */
open class LivePlayerQosAdapter : ILivePlayer.QosEventHandler {
    /**
     * The timestamp and delay are dropped by default; override this to track playback delay.
     */
    override fun onVideoPlayDelayInfoEvent(timestamp: Long, delay: Int) {
    }

    override fun onVideoCodeRateChange(
        player: ILivePlayer?,
        uid: LiveInfo?,
        newPropValues: VideoChanges.VideoCodeRateChange?
    ) {
    }

    override fun onVideoCodeRateList(
        player: ILivePlayer?,
        uid: LiveInfo?,
        codeRateInfo: VideoChanges.VideoCodeRateInfo?
    ) {
    }

    override fun onVideoEncodeInfoChange(
        player: ILivePlayer?,
        uid: LiveInfo?,
        newPropValues: VideoChanges.VideoEncodeInfoChange?
    ) {
    }

    override fun onUpdateVideoBitrate(
        player: ILivePlayer?,
        uid: LiveInfo?,
        bitRateInfo: PlayerMessageModels.BitRateInfo?
    ) {
    }

    override fun onUpdateVideoFps(
        player: ILivePlayer?,
        uid: LiveInfo?,
        fpsInfo: PlayerMessageModels.FpsInfo?
    ) {
    }

    override fun onVideoDecoderNotify(
        player: ILivePlayer?,
        uid: LiveInfo?,
        decoderInfo: PlayerMessageModels.VideoDecoderInfo?
    ) {
    }

    /**
     * For example, a subclass that times startup overrides only this method and inherits the empty
     * bodies of the other nine overrides in this class.
     */
    override fun onFirstFrameRenderNotify(
        player: ILivePlayer?,
        uid: LiveInfo?,
        firstFrameSeeInfo: PlayerMessageModels.FirstFrameSeeInfo?
    ) {
    }

    override fun onVideoSizeChanged(
        player: ILivePlayer?,
        uid: LiveInfo?,
        videoSizeInfo: PlayerMessageModels.VideoSizeInfo?
    ) {
    }

    override fun onVideoStatusChange(player: ILivePlayer?, uid: LiveInfo?, playing: Boolean) {
    }
}

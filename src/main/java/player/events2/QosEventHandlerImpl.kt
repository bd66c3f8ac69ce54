/*
 * Fans out quality-of-service callbacks from an ILivePlayer to every handler in the
 * qosEventHandlers set of a PlayStatusListenerManager. All ten callbacks follow one pattern. Each
 * optionally logs, reads the set from the manager, locks it, and calls the same-named method on
 * each handler with its arguments unchanged. The manager given at construction is the only state
 * the class holds.
 */
package player.events2

import app.playstatus.PlayStatusListenerManager
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.BitRateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FirstFrameSeeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FpsInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoDecoderInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoSizeInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoChanges.VideoCodeRateChange
import tv.athena.live.streamaudience.model.VideoChanges.VideoCodeRateInfo
import tv.athena.live.streamaudience.model.VideoChanges.VideoEncodeInfoChange
import tv.athena.live.utils.AthLiveLog

private const val TAG = "QosEventHandlerImpl"

/**
 * Stores no event data of its own. Each callback reads qosEventHandlers from the manager at that
 * moment rather than keeping a copy.
 */
class QosEventHandlerImpl(
    private val mPlayerEventHandler: PlayStatusListenerManager
) : ILivePlayer.QosEventHandler {

    override fun onVideoDecoderNotify(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        decoderInfo: VideoDecoderInfo?
    ) {
        AthLiveLog.info(
            TAG,
            "onVideoDecoderNotify called with: decoderInfo = $decoderInfo, player = $player, liveInfo = $liveInfo"
        )
        // Each QoS event is forwarded to all registered handlers under the set's lock
        val handlers = mPlayerEventHandler.qosEventHandlers
        // Each handler call runs inside the lock, so a slow handler holds up any other thread that
        // synchronizes on this set until the loop ends. Handlers are called in the set's iteration
        // order.
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoDecoderNotify(player, liveInfo, decoderInfo)
            }
        }
    }

    /**
     * The LiveInfo argument is named info here but is passed in the same position as in the other
     * callbacks.
     */
    override fun onFirstFrameRenderNotify(
        player: ILivePlayer?,
        info: LiveInfo?,
        firstFrameSeeInfo: FirstFrameSeeInfo?
    ) {
        AthLiveLog.info(
            TAG,
            "onFirstFrameRenderNotify called with: firstFrame = $firstFrameSeeInfo, player = $player, liveInfo = $info"
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onFirstFrameRenderNotify(
                    player,
                    info,
                    firstFrameSeeInfo
                )
            }
        }
    }

    /**
     * Fps and bitrate updates are forwarded without a log line, unlike the other events in this
     * class.
     */
    override fun onUpdateVideoFps(player: ILivePlayer?, liveInfo: LiveInfo?, info: FpsInfo?) {
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onUpdateVideoFps(
                    player,
                    liveInfo,
                    info
                )
            }
        }
    }

    override fun onUpdateVideoBitrate(player: ILivePlayer?, liveInfo: LiveInfo?, info: BitRateInfo?) {
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onUpdateVideoBitrate(player, liveInfo, info)
            }
        }
    }

    /**
     * hasVideo is a non-null Boolean, so handlers always get true or false, even when player or
     * liveInfo is null.
     */
    override fun onVideoStatusChange(player: ILivePlayer?, liveInfo: LiveInfo?, hasVideo: Boolean) {
        AthLiveLog.info(
            TAG,
            "onVideoStatusChange called with: hasVideo = $hasVideo, player = $player, liveInfo = $liveInfo"
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoStatusChange(player, liveInfo, hasVideo)
            }
        }
    }

    /**
     * Forwards a VideoCodeRateChange, while onVideoCodeRateList below forwards a VideoCodeRateInfo
     * through a handler method of its own.
     */
    override fun onVideoCodeRateChange(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        codeRateInfo: VideoCodeRateChange?
    ) {
        AthLiveLog.info(
            TAG,
            "onVideoCodeRateChange called with: codeRateInfo = $codeRateInfo, player = $player, liveInfo = $liveInfo, "
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoCodeRateChange(player, liveInfo, codeRateInfo)
            }
        }
    }

    override fun onVideoCodeRateList(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        codeRateInfo: VideoCodeRateInfo?
    ) {
        AthLiveLog.info(
            TAG,
            "onVideoCodeRateList called with: codeRateInfo = $codeRateInfo, player = $player, liveInfo = $liveInfo"
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoCodeRateList(player, liveInfo, codeRateInfo)
            }
        }
    }

    /**
     * The encode-info change is forwarded as received, null included.
     */
    override fun onVideoEncodeInfoChange(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        videoEncodeInfoChange: VideoEncodeInfoChange?
    ) {
        AthLiveLog.info(
            TAG,
            "onVideoEncodeInfoChange called with: videoEncodeInfoChange = $videoEncodeInfoChange, player = $player, liveInfo = $liveInfo, "
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoEncodeInfoChange(player, liveInfo, videoEncodeInfoChange)
            }
        }
    }

    /**
     * This event carries no player or LiveInfo, only a uid and a delay. Both are primitives passed
     * through as given, so neither can be null.
     */
    override fun onVideoPlayDelayInfoEvent(uid: Long, playDelay: Int) {
        AthLiveLog.info(
            TAG,
            "onVideoPlayDelayInfoEvent called with: uid = $uid, playDelay = $playDelay"
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onVideoPlayDelayInfoEvent(uid, playDelay)
            }
        }
    }

    override fun onVideoSizeChanged(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        videoSizeInfo: VideoSizeInfo?
    ) {
        AthLiveLog.info(
            TAG,
            "dc==onVideoSizeChanged called with: info = $videoSizeInfo, player = $player, liveInfo = $liveInfo"
        )
        val handlers = mPlayerEventHandler.qosEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                // A handler that throws stops the loop, so handlers later in the set miss this
                // event. The exception leaves the synchronized block, which releases the lock.
                handler.onVideoSizeChanged(player, liveInfo, videoSizeInfo)
            }
        }
    }
}

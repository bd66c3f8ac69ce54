/*
 * Receives playback callbacks from an ILivePlayer and relays them to listeners held by the viewer
 * component. Stream start, play, pause, stop and failure go to notify methods on the
 * PlayStatusListenerManager reached through handlerHub. Line and gear changes go to the
 * component's mVideoQualityLineEventHandler. PCDN debug info, CDN IP info, line debug info and
 * quality-switch failure are looped over the manager's miscEventHandlers set. Each callback logs
 * first and then forwards its arguments unchanged.
 */
package player.events2

import app.playstatus.PlayStatusListenerManager
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.CdnIpInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.CdnPlayLineInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.PCdnDebugInfo
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.utils.AthLiveLog

private const val TAG = "PlayerEventHandlerImpl"

class PlayerEventHandlerImpl(
    private val viewerComponentApi: YYViewerComponentApiImpl
) : ILivePlayer.PlayerEventHandler {
    /**
     * Looked up again on every access rather than cached, then cast to PlayStatusListenerManager.
     * If the component returns another type, the cast throws ClassCastException at the first
     * callback that reads it.
     */
    private val handlerHub get() = viewerComponentApi.getVideoPlayStatusEventHandler() as PlayStatusListenerManager

    override fun onPlayerEvent(player: ILivePlayer?, info: PCdnDebugInfo?) {
        AthLiveLog.debug(TAG, "onPCdnDebugInfo info:$info")
        // Handlers are notified while holding the set's lock
        val handlers = handlerHub.miscEventHandlers
        // The lock only excludes code that also synchronizes on this same set object. Because
        // monitors are reentrant, a handler running on this thread can still reach the set during
        // the loop.
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onPCdnDebugInfo(info)
            }
        }
    }

    override fun onStreamStop(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        AthLiveLog.info(
            TAG,
            "peh==onStop called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player"
        )
        handlerHub.notifyStop(player, liveInfo, streamInfo)
    }

    override fun onGearListChange(
        player: ILivePlayer,
        liveInfo: LiveInfo?,
        videoSource: Int,
        curLine: Int,
        curVideoQuality: VideoGearInfo?,
        ylkLineInfoList: MutableList<YLKLineInfo>?
    ) {
        AthLiveLog.info(
            TAG,
            "vqc==onLiveStreamLineInfo called with:, videoSource = $videoSource, curLine = $curLine, curVideoQuality = $curVideoQuality, ylkLineInfoList = $ylkLineInfoList, player = $player, liveInfo = $liveInfo"
        )
        // Line and gear changes bypass handlerHub and go to the component's own line event
        // handler, with all six arguments in the same order.
        viewerComponentApi.mVideoQualityLineEventHandler
            .notifyLineChanged(
                player,
                liveInfo,
                videoSource,
                curLine,
                curVideoQuality,
                ylkLineInfoList
            )
    }

    override fun onStreamStart(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        AthLiveLog.info(
            TAG,
            "peh==onStart called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player"
        )
        // A stream start is reported to listeners as loading, not as playing; playing is reported
        // separately by onStreamPlay.
        handlerHub.notifyLoading(player, liveInfo, streamInfo)
    }

    override fun onStreamPause(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        AthLiveLog.info(
            TAG,
            "peh==onOnlyAudioPlaying called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player"
        )
        // A pause is reported to listeners as audio-only playback, not as a stop.
        handlerHub.notifyOnlyAudioPlaying(player, liveInfo, streamInfo)
    }

    override fun onStreamPlay(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        AthLiveLog.info(
            TAG,
            "peh==onPlaying called with: liveInfo = $liveInfo, streamInfo = $streamInfo, player = $player"
        )
        handlerHub.notifyPlaying(player, liveInfo, streamInfo)
    }

    override fun onPlayFail(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?,
        errorInfo: CdnPlayFailEvent?
    ) {
        // errorInfo?.code prints null when no fail event is supplied, and the whole errorInfo,
        // null or not, still goes to notifyPlayFail.
        AthLiveLog.errorFormat(
            TAG, "err==peh==onPlayFail called with: errorCode: ${errorInfo?.code}, player = $player, liveInfo =$liveInfo, streamInfo = $streamInfo,"
        )
        handlerHub.notifyPlayFail(player, liveInfo, streamInfo, errorInfo)
    }

    override fun onSwitchQualityFail() {
        AthLiveLog.errorFormat(TAG, "err==peh==onSwitchQualityFail called")
        // This failure carries no player or stream data, so handlers are called with no arguments.
        val handlers = handlerHub.miscEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onSwitchQualityFail()
            }
        }
    }

    override fun onCdnIpInfo(player: ILivePlayer?, cdnIpInfo: CdnIpInfo?) {
        val handlerSet = handlerHub.miscEventHandlers
        // The set is logged before the lock is taken, so the printed contents may differ from what
        // the loop below iterates.
        AthLiveLog.info(
            TAG,
            "onCdnIpInfo called with: info = $cdnIpInfo, handlerSet: ${handlerSet}, player = $player"
        )
        synchronized(handlerSet) {
            for (handler in handlerSet) {
                handler.onCdnIpInfo(player, cdnIpInfo)
            }
        }
    }

    override fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, cdnPlayLineInfo: CdnPlayLineInfo?) {
        AthLiveLog.info(
            TAG,
            "onCdnPlayerLineDebugInfo called with: info = $cdnPlayLineInfo, player = $player"
        )
        val handlers = handlerHub.miscEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onCdnPlayerLineDebugInfo(player, cdnPlayLineInfo)
            }
        }
    }
}

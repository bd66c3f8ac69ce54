package player.events2

import app.playstatus.PlayStatusListenerManager
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.LiveStreamSeiData
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoViewerStatInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.AthLiveLog

private const val TAG = "ViewerEventHandlerImpl"

/**
 * Fans out each viewer callback to viewerEventHandlers and passes every argument through unchanged.
 */
class ViewerEventHandlerImpl(
    private val mPlayerEventHandler: PlayStatusListenerManager
) : ILivePlayer.ViewerEventAdapter() {

    override fun onViewerStatus(player: ILivePlayer?, info: LiveInfo?, data: LiveStreamSeiData?) {
        val handlers = mPlayerEventHandler.viewerEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onViewerStatus(player, info, data)
            }
        }
    }

    override fun onViewerNotify(player: ILivePlayer?, statInfo: VideoViewerStatInfo?) {
        AthLiveLog.info(TAG, "onViewerNotify called with: statInfo = $statInfo, player = $player")
        val handlers = mPlayerEventHandler.viewerEventHandlers
        synchronized(handlers) {
            for (handler in handlers) {
                handler.onViewerNotify(player, statInfo)
            }
        }
    }
}

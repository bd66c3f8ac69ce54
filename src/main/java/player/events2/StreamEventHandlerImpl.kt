/*
 * Relays stream-info events from an ILivePlayer to every handler in the streamEventHandlers set of
 * a PlayStatusListenerManager. Its one callback logs its arguments and then calls
 * onStreamInfoEvent on each handler with the same player, LiveInfo, StreamInfo and position.
 */
package player.events2

import app.playstatus.PlayStatusListenerManager
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.utils.AthLiveLog

private const val TAG = "StreamEventHandlerImpl"

class StreamEventHandlerImpl(private val mPlayerEventHandler: PlayStatusListenerManager) : ILivePlayer.StreamEventHandler {

    /**
     * position is an Int passed through as given; nothing here checks its range.
     */
    override fun onStreamInfoEvent(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?,
        position: Int
    ) {
        AthLiveLog.info(
            TAG,
            "onStreamInfoNotify called with: position = $position, streamInfo = $streamInfo," +
                    "liveInfo = $liveInfo, " +
                    " player = $player"
        )
        val handlerSet = mPlayerEventHandler.streamEventHandlers
        // Forward to every registered stream handler under the set's lock
        synchronized(handlerSet) {
            for (handler in handlerSet) {
                handler.onStreamInfoEvent(player, liveInfo, streamInfo, position)
            }
        }
    }
}

/*
 * Relays the player's extra playback-status and stream-info events to the handlers in a
 * PlayStatusListenerManager's playerExtraEventHandlers set. It extends PlayerEventAdapter and
 * overrides two callbacks. Each one runs the adapter's version first, logs, and then passes its
 * argument unchanged to every handler while holding the set's lock.
 */
package player.events2

import app.playstatus.PlayStatusListenerManager
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.CdnPlayerExtraInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.CdnPlayerStatusInfo
import tv.athena.live.utils.AthLiveLog

class PlayerExtraEventHandlerImpl(private val mPlayerEventHandler: PlayStatusListenerManager) : ILivePlayer.PlayerEventAdapter() {
    companion object {
        private const val TAG = "PlayerExtraEventHandlerImpl"
    }

    override fun onPlaybackEvent(statusInfo: CdnPlayerStatusInfo?) {
        super.onPlaybackEvent(statusInfo)
        AthLiveLog.info(TAG, "onCdnPlayOriStatus: $statusInfo")
        val handlerSet = mPlayerEventHandler.playerExtraEventHandlers
        // Forward to every registered extra-event handler under the set's lock
        synchronized(handlerSet) {
            for (handler in handlerSet) {
                handler.onPlaybackEvent(statusInfo)
            }
        }
    }

    override fun onStreamEvent(extraInfo: CdnPlayerExtraInfo?) {
        super.onStreamEvent(extraInfo)
        // Only the event name is logged here, not the contents of extraInfo, unlike
        // onPlaybackEvent, which logs statusInfo.
        AthLiveLog.info(TAG, "onCdnPlayerExtraInfo")
        val handlerSet = mPlayerEventHandler.playerExtraEventHandlers
        synchronized(handlerSet) {
            for (handler in handlerSet) {
                handler.onStreamEvent(extraInfo)
            }
        }
    }

}

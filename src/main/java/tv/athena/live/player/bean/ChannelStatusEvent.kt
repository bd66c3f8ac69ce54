package tv.athena.live.player.bean

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

/**
 * Live room status event.
 */
@Keep
data class ChannelStatusEvent(
    /**
     * ENTER_FAIL: Failed to enter a room.  ENTER_SUCCESS: Room successfully entered.
     */
    val status: Int,
    /**
     * Room sid
     */
    val sid: String,
    /**
     * Time spent entering the room.
     */
    val enterTime: Long
) : SlyMessage {
    /**
     * status takes one of these values: failure is negative, entering is zero and success is
     * positive.
     */
    companion object {
        /**
         * Room entry in progress.
         */
        const val ENTERING = 0

        /**
         * Failed to enter a room.
         */
        const val ENTER_FAIL = -1
        /**
         * Room successfully entered
         */
        const val ENTER_SUCCESS = 1
    }
}

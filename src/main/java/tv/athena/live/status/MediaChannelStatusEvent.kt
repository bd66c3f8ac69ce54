/*
 * A SlyMessage pairing an Int status with mediaStreamId and enterTime, using the same companion
 * codes as BzChannelStatusEvent, with ENTER_FAIL as -1.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

@Keep
data class MediaChannelStatusEvent(
    val status: Int,
    val mediaStreamId: String,
    val enterTime: Long
) :
    SlyMessage {
    companion object {
        const val ENTERING = 0
        const val ENTER_SUCCESS = 1
        const val EXIT = 2
        const val ENTER_FAIL = -1
    }
}

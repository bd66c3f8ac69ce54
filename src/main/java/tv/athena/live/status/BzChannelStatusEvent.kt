/*
 * A SlyMessage pairing an Int status with sid and enterTime, where the companion names the status
 * codes and ENTER_FAIL is -1.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

@Keep
data class BzChannelStatusEvent(val status: Int, val sid: String, val enterTime: Long) :
    SlyMessage {
    companion object {
        const val ENTERING = 0
        const val ENTER_SUCCESS = 1
        const val EXIT = 2
        const val ENTER_FAIL = -1
    }
}

/*
 * Wraps a two-value foreground/background State as a SlyMessage payload.
 */
package tv.athena.live.status

import androidx.annotation.Keep
import tv.athena.core.sly.SlyMessage

@Keep
data class ApplicationStatus(val status: State) : SlyMessage {
    enum class State {
        ONFOREGROUND,
        ONBACKGROUND
    }
}

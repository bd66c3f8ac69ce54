/*
 * Subclasses override handleMultiKick to process a multi-kick channel event and reply through the
 * responder.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import app.channel.event2.ChannelDataBytesEventArgs

@Keep
abstract class StartLiveMultiKickHandler {
    open fun handleMultiKick(
        event: ChannelDataBytesEventArgs,
        responder: MultiKickResultResponder
    ): Boolean {
        // The base version always returns false.
        return false
    }
}

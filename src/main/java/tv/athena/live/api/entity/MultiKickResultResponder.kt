/*
 * Lets a multi-kick handler answer by forcing the kick with the channel event, or cancelling.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import app.channel.event2.ChannelDataBytesEventArgs

@Keep
abstract class MultiKickResultResponder {
    abstract fun forceKick(data : ChannelDataBytesEventArgs)

    abstract fun cancel()
}

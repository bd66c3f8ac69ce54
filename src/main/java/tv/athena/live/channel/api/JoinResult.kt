/*
 * Outcome of a join, holding the operator string plus the join, kick-off and timeout payloads;
 * every field is nullable, so readers must null-check each one.
 */
package tv.athena.live.channel.api

import androidx.annotation.Keep
import app.channel.event2.ChannelDataBytesEventArgs
import app.channel.event2.ChannelJoinResultEventArgs
import app.channel.event2.ReportTimeoutInfo

@Keep
data class JoinResult(
    val fromOperator: String?,
    val joinRes: ChannelJoinResultEventArgs?,
    val kickoffRes: ChannelDataBytesEventArgs?,
    val timeoutRes: ReportTimeoutInfo?
)

/*
 * Channel lifecycle listener that only logs. Each callback writes one info line through AnchorLog
 * under the tag "Publisher " with the "anpe==" prefix. This lets change, join, failure and leave
 * events be traced in order.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler

/**
 * 打印频道事件日志
 */
class PublisherEventLogger : LiveEventHandler {

    override fun onChannelChanged(channel: Channel?) {
        AnchorLog.info("Publisher ", "anpe== ylk onJoining $channel")
    }

    override fun onJoinSuccess(channel: Channel?) {
        AnchorLog.info("Publisher ", "anpe== ylk onJoinSuccess $channel")
    }

    override fun onJoinFailed(code: Int, reason: String?) {
        AnchorLog.info("Publisher ", "anpe== ylk onJoinFailed $code, $reason")
    }

    override fun onLeave() {
        AnchorLog.info("Publisher ", "anpe== ylk onLeave ")
    }
}

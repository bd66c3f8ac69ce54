/*
 * Callbacks around joining and leaving a channel; each has an empty default body, so implementers
 * override only the stages they need.
 */
package tv.athena.live.api.callback

import tv.athena.live.streambase.model.Channel

@Deprecated("业务请使用 AbsJoinChannelListener")
interface JoinChannelListener {

    fun willJoin(channel: Channel?) {}

    fun onJoinSuccess(channel: Channel?) {}

    /**
     * join failed
     */
    fun onJoinFailed(code: Int, msg: String?) {}

    /**
     * leave current channel
     */
    fun onLeave() {}
}

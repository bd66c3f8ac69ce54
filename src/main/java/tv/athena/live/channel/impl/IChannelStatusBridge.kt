/*
 * Carries channel join, leave and change events from the channel API out to its owning service.
 */
package tv.athena.live.channel.impl

import com.garvato.core.channel.ChannelInfo

internal interface IChannelStatusBridge {

    fun onChannelJoined(info: ChannelInfo?)

    fun onChannelLeft(leaveSid: Long?)

    fun onChannelChanged(info: ChannelInfo?)
}

/*
 * Base class for each channel feature: the service attaches it, tells it of channel join, leave
 * and change, then releases it.
 */
package tv.athena.live.channel.impl

import com.garvato.core.channel.ChannelInfo

internal abstract class ChannelFuncApi {
    abstract fun attach(hostAbility: IHostAbility)
    abstract fun release()

    open fun onChannelJoined(info: ChannelInfo?){ }
    open fun onChannelLeft(leaveSid: Long?){ }
    open fun onChannelChanged(info: ChannelInfo?){ }
}

/*
 * Interface for callbacks that receive server broadcasts of type T.
 */
package tv.athena.live.channel.callback

import tv.athena.easysignal.BroadcastCallback

@Deprecated("业务请使用 AbsChannelReceiver")
interface ChannelReceiver<T> : BroadcastCallback<T> {

    /**
     * 监听服务器广播
     */
    fun onReceive(response: T)
}

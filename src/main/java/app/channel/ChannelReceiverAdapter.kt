/*
 * Implements ChannelReceiver with empty handlers, so every response and event is ignored.
 */
package app.channel

import tv.athena.live.channel.callback.ChannelReceiver

class ChannelReceiverAdapter<T : Any> : ChannelReceiver<T> {
    override fun onReceive(response: T) {
    }

    override fun onEvent(event: T?) {

    }
}

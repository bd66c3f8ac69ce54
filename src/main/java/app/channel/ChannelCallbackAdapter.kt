/*
 * Gives no-op ChannelCallback methods, so subclasses override only the callbacks they need.
 */
package app.channel

import tv.athena.live.channel.callback.ChannelCallback

open class ChannelCallbackAdapter<T> : ChannelCallback<T> {
    override fun onSuccess(result: T) {
    }

    override fun onFailure(code: Int, message: String?) {
    }
}

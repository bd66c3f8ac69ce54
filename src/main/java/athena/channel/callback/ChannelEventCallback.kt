/*
 * Adapts broadcast callbacks that carry ProtoResponse events into typed events for an optional
 * ChannelReceiver: onEvent casts each event to T and hands it to dispatch, which subclasses may
 * override to route it elsewhere.
 */
package athena.channel.callback

import android.util.Log
import com.bratevik.api.base.ProtoResponse
import logging.LogRegistry as Logger2
import tv.athena.easysignal.BroadcastCallback
import tv.athena.live.channel.callback.ChannelReceiver

@Suppress("UNCHECKED_CAST")
open class ChannelEventCallback<T : Any> constructor(
        private val receiver: ChannelReceiver<T>? = null

) : BroadcastCallback<ProtoResponse> {

    final override fun onEvent(data: ProtoResponse?) {
        // Exceptions from the cast, an overriding dispatch or the receiver are logged with their
        // stack trace and swallowed.
        try {
            // Unchecked cast: [ProtoResponse: Object] to [T: Object]
            dispatch(data as T)
        } catch (e: Exception) {
            Logger2.d("RegisterCallback", "Broadcast case error: ${Log.getStackTraceString(e)}")
        }
    }


    open fun dispatch(event: T) {
        // With no receiver the event is dropped.
        receiver?.onReceive(event)
    }
}

/*
 * Typed callback for Call.enqueue: onSuccess gets the response inside a SuccessBody, onFailure
 * gets a FailureBody, and channel is null by default.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.IChannel

interface PbCallback<T : MessageNano> {
    val channel: IChannel?
        get() = null

    fun onSuccess(body: SuccessBody<T>)

    fun onFailure(body: FailureBody)
}

/*
 * Raw-packet callback for Call.enqueue: it takes a Pack in onPack, an Unpack in onUnpack, or a
 * FailureBody. Its channel is null by default.
 */
package tv.athena.live.request.callback

import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

interface PackUnpackCallback {

    val channel: Channel?
        get() = null

    fun onPack(pack: Pack)

    fun onUnpack(unpack: Unpack)

    fun onFailure(body: FailureBody)

}

/*
 * Adds one-off async requests to the broadcast subscription: enqueue reports either a decoded
 * response through PbCallback or raw packets through PackUnpackCallback.
 */
package tv.athena.live.request

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback

interface Call<RSP : MessageNano> : Broadcast<RSP> {

    /**
     * 异步请求
     * @param callback 回调，可空，空表示不关注返回
     */
    fun enqueue(callback: PbCallback<RSP>? = null)

    fun enqueue(callback: PackUnpackCallback? = null)
}

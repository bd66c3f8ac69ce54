/*
 * Subscription contract for pushed messages of type RSP: register returns a key string, and
 * passing that key to unregister ends the subscription.
 */
package tv.athena.live.request

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.BroadcastCallback

interface Broadcast<RSP : MessageNano> {

    /**
     * 订阅广播服务
     * @param callback 回调
     */
    fun register(callback: BroadcastCallback<RSP>?): String

    /**
     * 取消订阅
     */
    fun unregister(subKey: String)
}

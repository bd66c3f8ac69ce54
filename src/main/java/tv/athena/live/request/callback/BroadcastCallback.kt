package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.core.Unpack

/**
 * shouldHandleUnpack returns false unless an implementation overrides it.
 */
interface BroadcastCallback<T : MessageNano> {
    fun onSuccess(body: SuccessBody<T>)

    /**
     * 是否处理 Unpack，返回 true 执行 Callback，返回 false 不执行
     * */
    fun shouldHandleUnpack(unpack: Unpack): Boolean = false
}

/*
 * Base for broadcast callbacks. It keeps the interface default of refusing every Unpack by
 * returning false, and adds an overridable channel key that is null by default.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.core.Unpack

abstract class BroadcastCallbackAdapter<T : MessageNano> : BroadcastCallback<T>{
    override fun shouldHandleUnpack(unpack: Unpack): Boolean {
        return super.shouldHandleUnpack(unpack)
    }

    /**
     * 注册业务ChannelKey
     * @return 默认为null
     */
    open fun channelKey(): Int? = null
}

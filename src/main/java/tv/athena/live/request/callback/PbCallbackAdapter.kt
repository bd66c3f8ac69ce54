/*
 * Joins PbCallback with ReqParamDecorator. Both overrides return the interface defaults, which are
 * null, so a subclass overrides only what it needs.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.services.IChannel

abstract class PbCallbackAdapter<T : MessageNano> : PbCallback<T>, ReqParamDecorator {

    override val params: HashMap<Int, Any>?
        get() = super.params

    override val channel: IChannel?
        get() = super.channel
}

package linkmic

import tv.athena.live.oldyyp.YYPUnicast
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Unpack

/**
 * The old service's inner-channel link-mic invite unicast. Body: type (OldNewTransContacts
 * TYPE_REQUEST / TYPE_RESPOND), request uid, respond uid, respond result (RESPOND_*), channel id, sub
 * channel id, then the extra info map.
 */
class InnerChannelInviteUnicast : YYPUnicast {
    private var type: Uint32? = null
    private var requestUid: Uint32? = null
    private var respondUid: Uint32? = null
    private var respondResult: Uint32? = null
    private var channelId: Uint32? = null
    private var subChannelId: Uint32? = null
    private var extraInfo: Map<String, String> = emptyMap()

    override fun onUnpack(unpack: Unpack) {
        type = unpack.popUint32()
        requestUid = unpack.popUint32()
        respondUid = unpack.popUint32()
        respondResult = unpack.popUint32()
        channelId = unpack.popUint32()
        subChannelId = unpack.popUint32()
        extraInfo = unpack.popStringMap()
    }

    fun type(): Uint32? = type

    fun requestUid(): Uint32? = requestUid

    fun respondUid(): Uint32? = respondUid

    fun respondResult(): Uint32? = respondResult

    fun channelId(): Uint32? = channelId

    fun subChannelId(): Uint32? = subChannelId

    fun extraInfo(): Map<String, String> = extraInfo

    override fun toString(): String =
        "CornerRadii(type=$type, requestUid=$requestUid, respondUid=$respondUid, respondResult=$respondResult, " +
            "channelId=$channelId, subChannelId=$subChannelId, extraInfo=$extraInfo)"
}

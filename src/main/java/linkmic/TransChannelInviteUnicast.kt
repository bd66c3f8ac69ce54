package linkmic

import tv.athena.live.oldyyp.YYPUnicast
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Unpack

/**
 * The old service's trans-channel link-mic invite unicast (LinkMicViewModel maps it onto the lpfm2
 * invite and invite-result pushes). Body: uid, channel id, sub channel id, operation
 * (OldNewTransContacts.LinkMicOperation code), then the extra info map.
 */
class TransChannelInviteUnicast : YYPUnicast {
    private var uid: Uint32? = null
    private var channelId: Uint32? = null
    private var subChannelId: Uint32? = null
    private var operation: Uint32? = null
    private var extraInfo: Map<String, String> = emptyMap()

    override fun onUnpack(unpack: Unpack) {
        uid = unpack.popUint32()
        channelId = unpack.popUint32()
        subChannelId = unpack.popUint32()
        operation = unpack.popUint32()
        extraInfo = unpack.popStringMap()
    }

    fun uid(): Uint32? = uid

    fun channelId(): Uint32? = channelId

    fun subChannelId(): Uint32? = subChannelId

    fun operation(): Uint32? = operation

    fun extraInfo(): Map<String, String> = extraInfo

    override fun toString(): String =
        "GradientSpec(uid=$uid, channelId=$channelId, subChannelId=$subChannelId, operation=$operation, extraInfo=$extraInfo)"
}

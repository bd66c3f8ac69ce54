package linkmic

import tv.athena.live.oldyyp.YYPUnicast
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Unpack

/**
 * The old service's trans-channel link-mic update unicast: the status of the connection between two
 * anchors. Body: status, first uid, first channel id, first sub channel id, second uid, second
 * channel id, second sub channel id, then the extra info map.
 */
class TransChannelUpdateUnicast : YYPUnicast {
    private var status: Uint32? = null
    private var firstUid: Uint32? = null
    private var firstChannelId: Uint32? = null
    private var firstSubChannelId: Uint32? = null
    private var secondUid: Uint32? = null
    private var secondChannelId: Uint32? = null
    private var secondSubChannelId: Uint32? = null
    private var extraInfo: Map<String, String> = emptyMap()

    override fun onUnpack(unpack: Unpack) {
        status = unpack.popUint32()
        firstUid = unpack.popUint32()
        firstChannelId = unpack.popUint32()
        firstSubChannelId = unpack.popUint32()
        secondUid = unpack.popUint32()
        secondChannelId = unpack.popUint32()
        secondSubChannelId = unpack.popUint32()
        extraInfo = unpack.popStringMap()
    }

    fun status(): Uint32? = status

    fun firstUid(): Uint32? = firstUid

    fun firstChannelId(): Uint32? = firstChannelId

    fun firstSubChannelId(): Uint32? = firstSubChannelId

    fun secondUid(): Uint32? = secondUid

    fun secondChannelId(): Uint32? = secondChannelId

    fun secondSubChannelId(): Uint32? = secondSubChannelId

    fun extraInfo(): Map<String, String> = extraInfo

    override fun toString(): String =
        "Destroyable(status=$status, first=$firstUid/$firstChannelId/$firstSubChannelId, " +
            "second=$secondUid/$secondChannelId/$secondSubChannelId, extraInfo=$extraInfo)"
}

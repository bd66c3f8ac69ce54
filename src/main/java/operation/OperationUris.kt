package operation

import java.util.concurrent.CopyOnWriteArraySet

/**
 * The uris by which Mob.decodeResponseSeq tells a sequenced response from a broadcast or a unicast:
 * the response uri, and the broadcast and unicast uris that their handlers register.
 */
object OperationUris {
    @JvmField
    var responseUri: Long = 0

    private val broadcasts = CopyOnWriteArraySet<Long>()
    private val unicasts = CopyOnWriteArraySet<Long>()

    @JvmStatic
    fun broadcastUris(): Set<Long> = broadcasts

    @JvmStatic
    fun unicastUris(): Set<Long> = unicasts
}

/*
 * Keeps registered Broadcast objects in a concurrent map under a generated key, which register
 * returns so the caller can later pass it to removeBroadcast.
 */
package live.adapter

import tv.athena.live.streambase.services.base.Broadcast
import java.util.concurrent.ConcurrentHashMap

object BroadcastRegistry {
    private val broadcasts = ConcurrentHashMap<String, Broadcast>()

    fun register(broadcast: Broadcast): String {
        val key = buildKey(broadcast)
        broadcasts[key] = broadcast
        return key
    }

    fun getBroadcasts(): Map<String, Broadcast> = broadcasts

    fun removeBroadcast(key: String) = broadcasts.remove(key)

    /**
     * Joins service type, max and min with colons and appends hashCode, so broadcasts sharing type
     * and range still get separate keys unless their hash codes match, in which case the later one
     * replaces the earlier.
     */
    private fun buildKey(broadcast: Broadcast): String {
        return broadcast.serviceType().toString() +
                ":" +
                broadcast.getMax() +
                ":" +
                broadcast.getMin() +
                ":" +
                broadcast.hashCode()
    }
}

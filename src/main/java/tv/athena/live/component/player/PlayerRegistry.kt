/*
 * Keeps a process-wide map from player id to IBasicPlayerApi. Putting an existing id replaces the
 * earlier player, and unknown ids give null.
 */
package tv.athena.live.component.player

import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.api.player.IBasicPlayerApi

object PlayerRegistry {
    private val players = ConcurrentHashMap<String, IBasicPlayerApi>(1)

    fun getPlayer(playerId: String): IBasicPlayerApi? {
        return players[playerId]
    }

    fun putPlayer(playerId: String, player: IBasicPlayerApi) {
        players[playerId] = player
    }

    fun removePlayer(playerId: String) {
        players.remove(playerId)
    }

    fun clear() {
        players.clear()
    }
}

/*
 * Holds a list of AudiencePlayer with no duplicates. LivePlayerFactory adds each new player here
 * and removes them again, and clear is where every held player gets destroyed.
 */
package tv.athena.live.component.player

import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

/**
 * 持有LivePlayer列表
 */
internal class ViewerPlayerListHolder {

    private val players = mutableListOf<AudiencePlayer>()

    /**
     * contains keeps each player listed once, at the cost of a linear scan per add.
     */
    fun addLivePlayer(player: AudiencePlayer) {
        if (!players.contains(player)) {
            players.add(player)
        }
        AthLiveLog.infoFormat(ViewerPlayerListHolderTag.TAG, "addLivePlayer, size: %d, player: %s", FP.s0(players), player)
    }

    /**
     * Each player is destroyed before the iterator removes it, so the list is empty afterwards.
     */
    fun clear() {
        AthLiveLog.infoFormat(ViewerPlayerListHolderTag.TAG, "clear player list holder, player size: %d", FP.s0(players))
        val playerIterator = players.iterator()
        while (playerIterator.hasNext()) {
            playerIterator.next()?.let {
                it.destroy()
            }
            playerIterator.remove()
        }
    }

    /**
     * Only unlists the player and does not destroy it. A null or unknown player leaves the list
     * unchanged.
     */
    fun removeLivePlayer(player: AudiencePlayer?) {
        players.remove(player)
        AthLiveLog.infoFormat(ViewerPlayerListHolderTag.TAG, "removeLivePlayer, size: %d, player: %s", FP.s0(players), player)
    }

    /**
     * Returns the live list itself, so a caller's changes affect this holder.
     */
    fun getPlayers() = players
}

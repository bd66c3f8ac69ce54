/*
 * Pairs a player with a mutable in-use flag and tag; only the player reference is fixed.
 */
package tv.athena.live.player.vodplayer.reuse

import androidx.annotation.Keep

import tv.athena.live.player.IAthLiveMediaPlayer

@Keep
data class PlayerValue (
    var inUse: Boolean,
    var playerTag:String?,
    val player: IAthLiveMediaPlayer
)

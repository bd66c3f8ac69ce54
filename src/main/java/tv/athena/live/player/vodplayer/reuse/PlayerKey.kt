/*
 * Identifies a reusable player by its two hardware-decode flags and its surface-view choice.
 */
package tv.athena.live.player.vodplayer.reuse

import androidx.annotation.Keep

@Keep
data class PlayerKey(
    val is264Hw:Boolean,
    val is265Hw:Boolean,
    val useSurfaceView:Boolean
)

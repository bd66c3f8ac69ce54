/*
 * Forwards a P2P on/off flag to VodP2pInitializer.setEnabled without storing it.
 */
package app.garretra

import tv.athena.live.player.vodplayer.VodP2pInitializer

object VodP2pController {

    fun setP2pEnabled(flag: Boolean) {
        VodP2pInitializer.setEnabled(flag)
    }
}

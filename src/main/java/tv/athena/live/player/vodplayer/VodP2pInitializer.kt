/*
 * Holds process-wide state for players: a uid list, a broadcast receiver, and attach and detach
 * entry points. VodPlayerEngineImpl.unInit calls release when its useP2p field is true.
 */
package tv.athena.live.player.vodplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import tv.athena.live.player.IAthLiveMediaPlayer

object VodP2pInitializer {
    /**
     * getUidList hands out this same list rather than a copy, so callers' changes are seen here.
     */
    private val registerReceiver = ArrayList<Long>()

    private fun unregisterReceiver() {

    }

    private val networkCallback = object : BroadcastReceiver() {
        // Ignores every broadcast, including null context or intent.
        override fun onReceive(context: Context?, intent: Intent?) {

        }
    }

    private fun startUidRefresh() {

    }

    private fun stopUidRefresh() {

    }

    fun attachPlayer(player: IAthLiveMediaPlayer) {

    }

    fun initialize(context: Context, appId: String) {

    }

    fun getUidList(): ArrayList<Long> {
        return registerReceiver
    }

    fun detachPlayer(player: IAthLiveMediaPlayer) {

    }

    fun release() {

    }

    fun setEnabled(enable: Boolean) {

    }
}

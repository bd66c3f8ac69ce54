/*
 * Receives the callbacks of one VOD player: events, network request status, errors, info and
 * warnings. It keeps the VodPlayerProxy it was built with and logs its creation.
 */
package vodplayer

import app.support.Logger2
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.bean.NetRequestStatusInfoSM
import tv.athena.live.player.vodplayer.VodPlayerProxy

/**
 * 接收播放器的事件
 */
class VodPlayerStatusHolder constructor(private val player: VodPlayerProxy?) {

    companion object {
        const val TAG = "VodPlayerStatusHolder"
    }

    /**
     * Logs each construction together with the player, which may be null.
     */
    init {
        Logger2.info(TAG, "new instance, player=$player")
    }

    fun onPlayerEvent(playerEvent: PlayerEventAdapter?) {

    }

    fun onNetRequestStatus(event: Int, statusInfo: NetRequestStatusInfoSM?) {

    }

    fun onPlayerError(errorCode: Int, extra: Int, extInfo: String?) {

    }

    fun onPlayerInfo(code: Int, extra: Int, message: Int, extInfo: String?) {

    }

    fun onPlayerWarning(code: Int, extra: Int, extInfo: String?) {

    }

    /**
     * 重置状态
     */
    fun reset() {

    }

    /**
     * Always returns an empty string, so logs that print this holder show nothing for it.
     */
    override fun toString(): String {
        return ""
    }


}

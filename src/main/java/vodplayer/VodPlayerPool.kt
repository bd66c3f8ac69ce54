/*
 * Singleton through which callers get VOD players for a PlayerKey and hand them back, with hooks
 * for trimming and evicting pooled entries. createPlayer builds a fresh VodPlayerProxy on every
 * call, so no instance is shared between callers.
 */
package vodplayer

import android.content.Context
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.VodPlayerProxy
import tv.athena.live.player.vodplayer.reuse.PlayerKey
import tv.athena.live.player.vodplayer.reuse.PlayerValue
import java.util.HashSet

/**
 * Vod播放器对象池，用于管理Vod播放器对象.<br></br>
 * 暂时未实现
 */
object VodPlayerPool {

    private val TAG = "VodPlayerPool"

    /**
     * Each call returns a new VodPlayerProxy built with null, and playerKey, context and
     * reusedPlayerTag are not read.
     */
    fun createPlayer(
            playerKey: PlayerKey,
            context: Context,
            reusedPlayerTag: String? = null
    ): IAthLiveMediaPlayer {
        return VodPlayerProxy(null)
    }

    /**
     * 还对象池
     * @param playerKey
     */
    fun returnPlayer(playerKey: PlayerKey, vodPlayer: IAthLiveMediaPlayer, kill: Boolean) {

    }


    fun clear() {

    }

    private fun trimPool(poolKeySets: HashSet<PlayerValue>, target: PlayerValue, clearKey: PlayerKey) {


    }

    private fun removeEntry(playerKey: PlayerKey, playerValue: PlayerValue) {

    }

    /**
     * 回收闲置播放器的逻辑
     */
    private fun evictIdle() {

    }

}

/*
 * Registers, through @ServiceRegister, as the IAthLivePlayerStatisticsService that
 * VodPlayerEventHandler looks up to add itself as a callback. Every method here, including the
 * private per-player helpers, has no effect. getATHLivePlayerStatistics returns null for any
 * player id, so registered callbacks receive nothing from this class.
 */
package tv.athena.live.player.vodplayer

import androidx.annotation.Keep
import tv.athena.annotation.ServiceRegister
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.VodPlayerStatisticsCallback
import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.PlayerStatisticsInfo

@Keep
@ServiceRegister(serviceInterface = IAthLivePlayerStatisticsService::class)
class VodAthLivePlayerStatisticsServiceImpl : IAthLivePlayerStatisticsService {
    override fun init() {

    }

    override fun updateUid(playerUUid: Int, uid: Long) {

    }

    /**
     * Null for every playerUUid; callers must treat statistics as absent.
     */
    override fun getATHLivePlayerStatistics(playerUUid: Int): ATHLivePlayerStatistics? {
        return null
    }

    override fun addATHLivePlayerStatistics(
        playerUUid: Int,
        athliveplaystatistics: ATHLivePlayerStatistics?,
    ) {

    }

    override fun addAnchorUid(playerUUid: Int, anchorUid: String?) {

    }

    override fun setPlayerStatisticsInfo(playerUUid: Int, playerStatisticsInfo: PlayerStatisticsInfo) {

    }

    /**
     * Callbacks are not stored, so removeStatisticsCallback has nothing to undo and duplicates are
     * harmless.
     */
    override fun addStatisticsCallback(callBack: VodPlayerStatisticsCallback?) {

    }

    override fun removeStatisticsCallback(callBack: VodPlayerStatisticsCallback?) {

    }

    override fun setSceneId(playerUUid: Int, sceneId: Long) {
    }

    private fun removePlayerUid(playerUUid: Int) {

    }

    private fun inputLoopAccessValues(playerUUid: Int, statisticsHashMap: HashMap<String, String>) {

    }

    private fun inputFirstAccessValues(playerUUid: Int, statisticsHashMap: HashMap<String, String>) {
    }
    companion object {
        private const val TAG = "VodAthLivePlayerStatisticsServiceImpl"
    }
}

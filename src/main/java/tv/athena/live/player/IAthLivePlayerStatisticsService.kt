package tv.athena.live.player

import tv.athena.live.player.bean.ATHLivePlayerStatistics
import tv.athena.live.player.bean.PlayerStatisticsInfo

/**
 * Per-player statistics kept for the viewer (VodAthLivePlayerStatisticsServiceImpl).
 */
interface IAthLivePlayerStatisticsService {
    fun init()

    fun updateUid(playerUUid: Int, uid: Long)

    fun getATHLivePlayerStatistics(playerUUid: Int): ATHLivePlayerStatistics?

    fun addATHLivePlayerStatistics(playerUUid: Int, athliveplaystatistics: ATHLivePlayerStatistics?)

    fun addAnchorUid(playerUUid: Int, anchorUid: String?)

    fun setPlayerStatisticsInfo(playerUUid: Int, playerStatisticsInfo: PlayerStatisticsInfo)

    fun addStatisticsCallback(callBack: VodPlayerStatisticsCallback?)

    fun removeStatisticsCallback(callBack: VodPlayerStatisticsCallback?)

    fun setSceneId(playerUUid: Int, sceneId: Long)
}

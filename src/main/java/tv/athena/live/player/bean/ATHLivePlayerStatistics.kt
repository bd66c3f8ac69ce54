/*
 * Holds nullable per-player statistics along with the anchor uid in a mutable StringBuilder and
 * the owning player's UUID, which defaults to "-1".
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
class ATHLivePlayerStatistics{
    var mPlayerStatisticsInfo: PlayerStatisticsInfo? = null

    /**
     * 所属主播用户id
     */
    var mAnchorUid: StringBuilder = StringBuilder()

    /**
     * 所属播放器UUID
     */
    var mUUid: String = "-1"
}

package playerkey

import tv.athena.live.component.player.playerkey.IPlayerKey
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 多路流的播放器键：流信息、是否混流与麦位。
 */
data class MultiSourcePlayerKey(
    val liveInfo: LiveInfo,
    val isMix: Boolean,
    val micNo: Int,
    val isMixSource: Boolean
) : IPlayerKey {
    override fun canReuseEmptyPlayer(): Boolean = true
}

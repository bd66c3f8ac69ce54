package playerkey

import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.component.player.playerkey.IPlayerKey
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 单路流的播放器键：同一频道里的同一流信息。
 */
data class DefaultPlayerKey(val liveInfo: LiveInfo, val channelInfo: ChannelInfo?) : IPlayerKey {
    override fun canReuseEmptyPlayer(): Boolean = true
}

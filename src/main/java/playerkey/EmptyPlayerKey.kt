package playerkey

import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.component.player.playerkey.IPlayerKey
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 预先创建的空播放器的键；它自己不接管别的空播放器。
 */
data class EmptyPlayerKey(val liveInfo: LiveInfo, val channelInfo: ChannelInfo?) : IPlayerKey {
    override fun canReuseEmptyPlayer(): Boolean = false
}

/*
 * Extends VideoPlayStatusListener with open, empty player-statistics callbacks while leaving the
 * four base status methods abstract, so subclasses must still implement onPlayFailed, onLoading,
 * onPlaying and onStop.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.bean.NetRequestStatusInfoSM

/**
 * desc: 继承VideoPlayStatusListener来保持向下兼容
 */
abstract class AbsPlayStatusListener : VideoPlayStatusListener {

    open fun onP2pStats(player: IAthLiveMediaPlayer?, stats: String?) {}

    /**
     * Takes the player instance, unlike AbsBasePlayerEventHandler's onVideoSizeChanged, which
     * takes VideoPlayInfo.
     */
    open fun onVideoSizeChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int) {}

    open fun onPlayerNetRequestStatus(player: IAthLiveMediaPlayer?, status: Int, info: NetRequestStatusInfoSM?) {}

    open fun onPlayBitRateBps(player: IAthLiveMediaPlayer?, bitRate: Int, index: Int) {}

    open fun onPlayDecodeType(player: IAthLiveMediaPlayer?, decodeType: Int, index: Int) {}

    open fun onPlayFrameRate(player: IAthLiveMediaPlayer?, frameRate: Int) {}

    open fun onOnlyAudioPlaying(playInfo: VideoPlayInfo) {}

    open fun onPlayerDuration(duration: Long) {}
}

package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer

/**
 * Receives events from a CDN media player. Every player argument may be null, and the two Boolean
 * methods are answered by the listener.
 */
interface CdnEventListener {
    fun onVideoSizeChanged(
        player: IAthLiveMediaPlayer?,
        width: Int,
        height: Int,
        sar: Int
    )
    fun onPlayerError(player: IAthLiveMediaPlayer?, reason: Int, subReason: Int, message: String?)
    fun onPlayerWarning(warningCode: Int, subWarningCode: Int, message: String?)
    fun onPlayerStateChanged(player: IAthLiveMediaPlayer?, state: Int)
    fun isAutoSwitchEnabled(): Boolean
    fun shouldRetry(): Boolean
    fun onPlaybackStateChanged(params: IAthLiveMediaPlayer?, isPlaying: Boolean)
}

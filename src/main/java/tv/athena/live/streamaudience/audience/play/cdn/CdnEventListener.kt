/*
 * Callbacks that a CDN playback path reports to its owner: video size, errors, warnings, player
 * and playback state, plus two yes/no queries the owner answers about auto-switching and retrying.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer

interface CdnEventListener {
    fun onVideoSizeChanged(
        player: IAthLiveMediaPlayer?,
        width: Int,
        height: Int,
        sar: Int
    )
    fun onPlayerError(playTaskId: Int, result: Int, pcdnUrl: String?)
    fun onPlayerWarning(player: IAthLiveMediaPlayer?, code: Int, info: Int, url: String?)
    fun onPlayerStateChanged(player: IAthLiveMediaPlayer?, state: Int)
    fun isAutoSwitchEnabled(): Boolean
    fun shouldRetry(): Boolean
    fun onPlaybackStateChanged(params: IAthLiveMediaPlayer?, isPlaying: Boolean)
}

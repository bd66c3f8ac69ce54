/*
 * Extends the CDN message handler so a listener also hears selected player callbacks, and lets the
 * listener gate two of them.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import app.support.Logger2 as SupportLogger
import tv.athena.live.player.IAthLiveMediaPlayer

/**
 * With a null listener, stream stats are dropped and the other callbacks behave like the base
 * class.
 */
class CdnEventHandlerWithListener(private val listener: CdnEventListener?) : CdnEventHandler() {

    override fun onMuteChanged(player: IAthLiveMediaPlayer?, mute: Boolean) {
        super.onMuteChanged(player, mute)
        listener?.onPlaybackStateChanged(player, mute)
    }

    override fun onNetworkError(what: Int, extra: Int, s: String?) {
        super.onNetworkError(what, extra, s)
        listener?.onPlayerError(what, extra, s)
    }

    override fun onFirstFrame(mediaPlayer: IAthLiveMediaPlayer?, width: Int, height: Int, timeCost: Int) {
        // When the listener returns true, neither the base messages nor the listener's size
        // callback run for this frame.
        if (listener?.shouldRetry() == true) {
            SupportLogger.warn("CdnEventHandlerWithListener", "onVideoPlay: ignore, isCurOnlyAudioMode=true, vod.url=${mediaPlayer?.getPlayingUrl()}")
            return
        }
        super.onFirstFrame(mediaPlayer, width, height, timeCost)
        listener?.onVideoSizeChanged(mediaPlayer, width, height, timeCost)
    }

    override fun onStreamStatus(player: IAthLiveMediaPlayer?, statMap: String?) {
        // Only a true answer lets the stats reach the base handler; false or a null listener just
        // logs.
        if (listener?.isAutoSwitchEnabled() == true) {
            super.onStreamStatus(player, statMap)
            return
        }
        SupportLogger.info("CdnEventHandlerWithListener", "onP2pStats: ignore, isCurP2p=false")
    }

    override fun onPlayStateChanged(mediaPlayer: IAthLiveMediaPlayer?, playState: Int, what: Int) {
        // The base message is posted before the listener is told.
        super.onPlayStateChanged(mediaPlayer, playState, what)
        listener?.onPlayerStateChanged(mediaPlayer, playState)
    }

    override fun onRecordResult(player: IAthLiveMediaPlayer?, what: Int, extra: Int, msg: String?) {
        super.onRecordResult(player, what, extra, msg)
        listener?.onPlayerWarning(player, what, extra, msg)
    }
}

/*
 * Replays saved playing data by calling innerStartPlay again with its URL, stream, line and https,
 * plus true.
 */
package tv.athena.live.streamaudience.audience.play.cdn

class CdnReplayAction(private val impl: CdnMediaPlayerImpl, private val data: CdnMediaPlayerImpl.CurInnerPlayingData) : () -> Unit {
    override fun invoke() {
        impl.innerStartPlay(data.cdnUrl, data.streamInfo, data.line, data.https, true)
    }
}

/*
 * Holds a line's two sequence stage strings and a lazily created record of the playing stage,
 * which updatePlayingStage reuses and mutates in place after its first call.
 */
package tv.athena.live.streamaudience.audience.streamline

import androidx.annotation.Keep
import tv.athena.live.streamaudience.model.StreamInfo

class LineStage(var seqStage: String?, var seqRStage: String?) {
    /**
     * 当前正在播放的线路stage
     */
    var playingStage: PlayingStage? = null

    fun updatePlayingStage(stage: String?, lineNo: Int, streamInfo: StreamInfo) {
        val ps = playingStage
        val video = streamInfo.video
        // The video key is preferred; if video is absent or its key is null, the audio key is
        // used, else null.
        val streamKey = video?.streamKey ?: streamInfo.audio?.streamKey
        // True whenever video info exists, even if the key came from audio.
        val isVideo = video != null
        if (ps != null) {
            ps.stage = stage
            ps.video = isVideo
            ps.streamKey = streamKey
            ps.lineNo = lineNo
        } else {
            playingStage = PlayingStage(stage, isVideo, streamKey, lineNo)
        }
    }

    fun setSeqStages(seqStage: String?, seqRStage: String?) {
        this.seqStage = seqStage
        this.seqRStage = seqRStage
    }

    override fun toString(): String {
        return "LineStage(seqStage=$seqStage, seqRStage=$seqRStage, playingStage=$playingStage)"
    }

    @Keep
    data class PlayingStage(var stage: String?, var video: Boolean, var streamKey: String?, var lineNo: Int)
}

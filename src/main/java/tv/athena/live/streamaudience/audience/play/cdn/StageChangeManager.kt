/*
 * Fetches a CDN URL for one stream line through the repository and turns the asynchronous reply
 * into a callback outcome. requestCdnUrlAsStageChange picks a stream key and calls fetchCdnUrl.
 * Its reply lambda runs onStageResponse, which drops replies the callback marks as stale and then
 * branches on the result code. For code 0 the matching line's stage goes through
 * checkStageWillPlay, which compares it with the repository's playing stage and with the stream's
 * own stage. The callback is a mutable field cleared by destroy, so later replies reach no
 * listener.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import app.live.log.Logger2
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo

/**
 * A null repository makes requests do nothing, and checkStageWillPlay then skips the playing-stage
 * comparison.
 */
class StageChangeManager(private val streamLineRepo: StreamLineRepo?) {
    /**
     * IGNORE means the same line already plays this stage or a newer one, so no callback fires.
     */
    enum class PlayDecision {
        PLAY, CAN_NOT_PLAY, IGNORE
    }

    interface StageReqCallback {
        //请求线路不存在
        fun onLineUnavailable(lineNum: Int, fullStreamInfo: StreamInfo)

        //请求线路错误
        fun onLineFailed(line: StreamLineInfo.Line?, fullStreamInfo: StreamInfo)

        //得到线路，可以播放了
        fun onLinePlayable(line: StreamLineInfo.Line, fullStreamInfo: StreamInfo)

        //请求当前的stream 还是旧的stream
        fun isCurrentRequest(streamKey: String?, rStreamKey: String?): Boolean
    }

    /**
     * Every outcome goes through safe calls on this field, so while it is null, results are
     * dropped without notice.
     */
    var stageReqCallback: StageReqCallback? = null

    fun destroy() {
        Logger2.info(
            TAG,
            "destroy: "
        )
        // A reply still in flight then gets null from the stale check, passes it, and all its
        // callbacks become no-ops.
        stageReqCallback = null
    }

    fun requestCdnUrlAsStageChange(curFullStreamInfo: StreamInfo?, lineNo: Int) {
        if (curFullStreamInfo == null) {
            Logger2.error(
                TAG, "requestCdnURLAsStageChange: null curFullStreamInfo"
            )
            return
        }
        val video = curFullStreamInfo.video
        // Video wins when present; when video is null, audio is assumed non-null, or the !! throws
        // before any request is sent.
        val streamKey = if (video != null) video.streamKey else curFullStreamInfo.audio!!.streamKey
        Logger2.info(
            TAG, "requestCdnURLAsStageChange: " +
                    "lineNum:${lineNo}, streamKey:${streamKey}, fullStreamInfo:${curFullStreamInfo}"
        )
        streamLineRepo?.fetchCdnUrl(curFullStreamInfo, lineNo, false, { code, message, streamLineInfo ->
            onStageResponse(curFullStreamInfo, lineNo, streamKey, code, message, streamLineInfo)
        })
    }

    private fun onStageResponse(
        curFullStreamInfo: StreamInfo,
        lineNo: Int,
        streamKey: String?,
        code: Int,
        message: String,
        streamLineInfo: StreamLineInfo?
    ) {
        // Looks for an exact match on stream key and line number. Only when lineNo is -1 and
        // nothing matches does it take the first listed line, whatever its stream key.
        fun findLine(): StreamLineInfo.Line? {
            if (streamLineInfo == null) {
                Logger2.warn(
                    TAG,
                    "getCdnLineInfo: streamLineInfo is null."
                )
                return null
            }
            val lineList = streamLineInfo.lineHasUrlList
            var line: StreamLineInfo.Line? = null
            if (lineList != null) {
                line = lineList.find {
                    it.streamKey == streamKey && it.no == lineNo
                }
            }
            if (lineList != null && lineList.isNotEmpty() && line == null && lineNo == -1) {
                line = lineList.first()
            }
            return line
        }


        // Only an explicit false discards the reply; a null callback gives null, so processing
        // goes on.
        if (stageReqCallback?.isCurrentRequest(
                curFullStreamInfo.video?.streamKey,
                curFullStreamInfo.audio?.streamKey
            ) == false
        ) {
            Logger2.info(
                TAG,
                "requestCdnURLAsStageChange: discard old request's response"
            )
            return
        }
        Logger2.info(
            TAG,
            "requestCdnURLAsStageChange result:$code"
        )
        when (code) {
            0 -> {
                val line = findLine()
                Logger2.info(
                    TAG, "requestCdnURLAsStageChange: response line:$line, streamLineInfo:$streamLineInfo"
                )
                // The null line is passed on, so onLineFailed must accept a missing line.
                if (line == null) {
                    stageReqCallback?.onLineFailed(line, curFullStreamInfo)
                    return
                }
                val decision = checkStageWillPlay(line.stage, lineNo, curFullStreamInfo)
                Logger2.info(
                    TAG,
                    "requestCdnURLAsStageChange: checkStageWillPlay:$decision"
                )
                when (decision) {
                    PlayDecision.PLAY -> {
                        stageReqCallback?.onLinePlayable(line, curFullStreamInfo)
                        return
                    }
                    PlayDecision.CAN_NOT_PLAY -> {
                        stageReqCallback?.onLineFailed(line, curFullStreamInfo)
                        return
                    }
                    PlayDecision.IGNORE -> {
                        return
                    }
                }
            }
            // Takes the first line with the same stream key, ignoring line number and stage, and
            // plays it without checkStageWillPlay. If none matches, the branch ends with no
            // callback at all.
            666 -> {
                val streamLine = streamLineInfo?.lineHasUrlList?.find {
                    it.streamKey == streamKey
                }
                Logger2.info(
                    TAG,
                    "requestCdnURLAsStageChange: response line:$streamLine, streamLineInfo:$streamLineInfo"
                )
                streamLine?.let {
                    stageReqCallback?.onLinePlayable(it, curFullStreamInfo)
                    return
                }
            }
            // Reports the requested line number, which may be -1, rather than a resolved line.
            555 -> {
                stageReqCallback?.onLineUnavailable(lineNo, curFullStreamInfo)
                return
            }
            else -> {
                Logger2.error(
                    TAG,
                    "requestCdnURLAsStageChange result[$code] is error code."
                )
                stageReqCallback?.onLineFailed(null, curFullStreamInfo)
            }
        }
    }

    /**
     * Stages are Strings compared with compareTo, so order is lexicographic: "b" counts as newer
     * than "a".
     */
    fun checkStageWillPlay(
        stage: String?,
        lineNo: Int,
        streamInfo: StreamInfo?,
    ): PlayDecision {
        // A stage that is null or empty can never play.
        if (stage.isNullOrEmpty()) {
            Logger2.error(
                TAG,
                "checkPlayingStage null stage: "
            )
            return PlayDecision.CAN_NOT_PLAY
        }
        var ret = true
        streamLineRepo?.lineStage?.playingStage?.let { playingStage ->
            val streamKey = streamInfo?.video?.streamKey ?: streamInfo?.audio?.streamKey
            val playingStreamKey = playingStage.streamKey
            val playingLineNo = playingStage.lineNo
            val playingStage_ = playingStage.stage
            Logger2.info(
                TAG, "checkPlayingStage: stage:$stage, " +
                        "playingStage:$playingStage, " +
                        "streamKey:$streamKey, " +
                        "lineNo:$lineNo"
            )
            if (streamKey == playingStreamKey) {
                if (lineNo == -1 || lineNo == playingLineNo) {
                    playingStage_?.let {
                        // the same line already plays this stage or a newer one
                        if (it >= stage) {
                            Logger2.info(
                                TAG,
                                "checkPlayingStage: ignore"
                            )
                            return PlayDecision.IGNORE
                        }
                    }
                }
            }
        }
        (streamInfo?.video?.stage ?: streamInfo?.audio?.stage)?.let {
            // The stream's own stage, with video preferred, is a floor: a requested stage below it
            // cannot play. If neither track has a stage, the result stays PLAY.
            if (stage < it) {
                ret = false
            }
        }
        Logger2.info(
            TAG, "checkPlayingStage: result = $ret, stage:$stage, " +
                    "video stage:${streamInfo?.video?.stage}, " +
                    "audio stage:${streamInfo?.audio?.stage}, " +
                    "lineStage:${streamLineRepo?.lineStage}"
        )
        return if (ret)
            PlayDecision.PLAY
        else
            PlayDecision.CAN_NOT_PLAY
    }

    companion object {
        /**
         * Shared prefix that groups every log line written by this class.
         */
        const val TAG = "all==ln==sm==StageChangeManager"
    }
}

/*
 * For an anchor-role client, this resolves a CDN playback URL for the room's viewer stream and
 * hands it to a registered Callback. setCdnUrlCallback must run first: it subscribes to viewer
 * live-info events on Audience and registers this object as the StreamLineRepo's line-stage
 * listener, while release undoes both and resets stage tracking. URLs arrive by three paths:
 * onQryStreamInfoCdnLine reuses a line that already came with a stream key,
 * qryCdnUrlWithStreamInfo fetches for the first viewer stream at the best-matching gear, and
 * onLineStageChanged asks a StageChangeManager when the line stage moves. The shared fields
 * lastStage, lastAudioStage and lastLineNo suppress callbacks for stages that are not newer, and
 * carry the last line number into further fetches.
 */
package tv.athena.live.streamaudience.audience

import app.live.log.Logger2
import tv.athena.live.streamaudience.Audience
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.audience.play.cdn.StageChangeManager
import tv.athena.live.streamaudience.audience.streamline.LineStage
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.ClientRole

/**
 * Works only for ClientRole.Anchor: setCdnUrlCallback and onQryStreamInfoCdnLine log and return
 * for any other role, so no listener is installed and no URL is delivered through them.
 */
class AnchorCdnUrlManager constructor(
    private val audience: Audience,
    private val ylkLive: YLKLive
) : StreamLineRepo.LineStageChangeListener {

    private val tag = "aum==AnchorCdnUrlManager"
    private var callback: Callback? = null
    /**
     * Line number of the last line whose URL was chosen, or -1 before any; it is passed into
     * fetchCdnUrl and requestCdnUrlAsStageChange.
     */
    private var lastLineNo: Int = -1
    /**
     * Last video stage delivered. Stages are Strings compared with >, that is compareTo, so a new
     * stage is delivered only if it sorts after this value. release resets it to "0".
     */
    private var lastStage: String = "0"
    /**
     * Same check for streams without video, kept separate from the video stage so one kind does
     * not gate the other.
     */
    private var lastAudioStage: String = "0"

    //是否有后台下发的回流的观众流信息
    private var hasLiveInfo = false

    /**
     * Looked up from AudienceProvider on every access rather than cached, so it may be null; every
     * use is null-safe and is then skipped silently.
     */
    private val streamLineRepo: StreamLineRepo?
        get() {
            return AudienceProvider.getStreamLineRepo(ylkLive)
        }


    /**
     * Passing null only clears the callback; an already registered listener and the repo
     * registration stay in place.
     */
    fun setCdnUrlCallback(cb: Callback?) {
        if (ylkLive.role != ClientRole.Anchor) {
            Logger2.error(tag, "setCdnUrlCallback: role is ${ylkLive.role}, ignore")
            return
        }
        callback = cb
        if (null != callback) {
            // Removing the previous handler before creating a new one keeps repeated calls from
            // stacking handlers that would each trigger fetches.
            liveInfoListener?.let {
                audience.removeEventHandler(it)
            }
            //1. 监听房间内观众流更新
            liveInfoListener = object : EmptyAudienceEventHandler() {
                override fun onLiveInfoChanged(
                    added: Set<LiveInfo>?,
                    removed: Set<LiveInfo>?
                ) {
                    super.onLiveInfoChanged(added, removed)
                    // Once viewer info has been seen, changes are forwarded to the repo through
                    // syncLiveInfoSet; before that, a direct fetch from the first viewer stream is
                    // tried instead.
                    if (hasLiveInfo) {
                        syncLiveInfoSet()
                    } else {
                        qryCdnUrlWithStreamInfo(audience.viewerLiveInfos)
                    }
                }

                // Additions always sync, even before hasLiveInfo is set.
                override fun onLiveInfoAdded(liveInfo: Set<LiveInfo>?) {
                    super.onLiveInfoAdded(liveInfo)
                    syncLiveInfoSet()
                }

                override fun onLiveInfoRemoved(liveInfo: Set<LiveInfo>?) {
                    super.onLiveInfoRemoved(liveInfo)
                    if (hasLiveInfo) {
                        syncLiveInfoSet()
                    } else {
                        qryCdnUrlWithStreamInfo(audience.viewerLiveInfos)
                    }
                }
            }
            audience.addEventHandler(liveInfoListener!!)
            // This registration is what makes onLineStageChanged reachable; release sets it back
            // to null.
            streamLineRepo?.lineStageChangeListener = this
        }
    }


    /**
     * Takes the line the server already returned plus the current viewer set. An empty or null set
     * clears hasLiveInfo, so later live-info events fall back to qryCdnUrlWithStreamInfo.
     */
    fun onQryStreamInfoCdnLine(streamLine: StreamLineInfo?, viewerLiveInfoSet: Set<LiveInfo?>?) {
        if (ylkLive.role != ClientRole.Anchor) {
            Logger2.error(tag, "onQryStreamInfoCdnLine: role is ${ylkLive.role}, ignore")
            return
        }
        if (callback == null) {
            Logger2.error(tag, "onQryStreamInfoCdnLine: null callback")
            return
        }
        //2.拿房间内观众流拉当前的流地址
        if (viewerLiveInfoSet.isNullOrEmpty()) {
            Logger2.error(tag, "onQryStreamInfoCdnLine: empty viewerLiveInfoSet")
            hasLiveInfo = false
            return
        }
        hasLiveInfo = true
        var useBackUp = false
        // Only the first line that carries a URL list entry is considered.
        val line = streamLine?.lineHasUrlList?.firstOrNull()
        val lineStreamKey = line?.streamKey
        var streamInfo: StreamInfo? = null
        //2.1 以startthird返回的行为为优先,复用streamInfo已经拉取的地址，
        if (lineStreamKey != null) {
            // Every live info is scanned, so when several match, the last match ends up in
            // streamInfo and the repo is updated once per match.
            viewerLiveInfoSet.forEach {
                val find =
                    it?.streamInfoList?.firstOrNull { (it.video?.streamKey == lineStreamKey || it.audio?.streamKey == lineStreamKey) }
                if (find != null) {
                    streamInfo = find
                    streamLineRepo?.updatePlayingStageAndStreamKey(stage = null,
                        lineNo = -1,
                        streamInfo = find)
                    useBackUp = true
                }
            }
        }
        //2.2 如果拉不到当前的lineStreamkey，拉起房间内最新
        if (!useBackUp) {
            // No stream matched the line's key, or the line had none, so a stream is picked by
            // gear instead.
            qryCdnUrlWithStreamInfo(viewerLiveInfoSet)
        }

        // A ready URL is delivered directly, without any stage check, and its line number is kept
        // for later fetches.
        if (line?.url != null) {
            //2.3 回调给startthird行为
            Logger2.info(tag, "onQryStreamInfoCdnLine: hit url")
            lastLineNo = line.no
            callback?.onCdnUrl(line.url)
        } else if (streamInfo != null) {
            //要么没有拿到首帧返回的url, 或者还没拉起地址
            streamLineRepo?.fetchCdnUrl(streamInfo!!, lastLineNo, false, { appResult, requestStreamKey, streamLine ->
                Logger2.info(tag, "onQryStreamInfoCdnLine: 2")
                // The fetched line goes through the same stage check as the other fetch paths.
                handleFetchUrlResponse(appResult, streamInfo!!, requestStreamKey, streamLine)
            })
        } else {
            Logger2.error(tag, "onQryStreamInfoCdnLine no url and has not found streamInfo: streamLine:$streamLine, liveInfoSet:$viewerLiveInfoSet")
        }
    }


    /**
     * Uses only the first live info in the set. With video, it takes the stream for the gear
     * closest to ylkLive.lastGear; without video, it takes the first stream in the list.
     * hasLiveInfo is set whenever video is present, even if no stream is found.
     */
    private fun qryCdnUrlWithStreamInfo(viewerLiveInfoSet: Set<LiveInfo?>?) {
        val liveInfoSet = viewerLiveInfoSet?.firstOrNull()
        if (liveInfoSet?.hasVideo() == true) {
            var preferQuality = findBestMatch(liveInfoSet.getVideoQuality(), ylkLive.lastGear.gear)
            // This is null when no gear matched or no stream map exists for the current
            // properties.
            val streamInfo = liveInfoSet.streamsForCurrentProperties()?.let { if (preferQuality != null) it[preferQuality] else null }
            Logger2.info(tag, "qryCdnUrlWithStreamInfo preferGear:${ylkLive.lastGear}")
            hasLiveInfo = true
            if (streamInfo != null) {
                streamLineRepo?.updatePlayingStageAndStreamKey(stage = null,
                    lineNo = -1,
                    streamInfo = streamInfo)
                streamLineRepo?.fetchCdnUrl(streamInfo, lastLineNo, false, { appResult, requestStreamKey, streamLine ->
                    Logger2.info(tag, "qryCdnUrlWithStreamInfo: 0")
                    handleFetchUrlResponse(appResult,
                        streamInfo,
                        requestStreamKey,
                        streamLine)
                })
            } else {
                Logger2.error(tag, "onQryStreamInfoCdnLine has not found streamInfo: liveInfoSet:$liveInfoSet")
            }
        } else if (liveInfoSet != null && !liveInfoSet.hasVideo()) {
            // Audio-only case: the first stream info is used, with no gear selection.
            val streamInfo = liveInfoSet.streamInfoList.first()
            if (streamInfo != null) {
                streamLineRepo?.updatePlayingStageAndStreamKey(stage = null,
                    lineNo = -1,
                    streamInfo = streamInfo)
                streamLineRepo?.fetchCdnUrl(streamInfo, lastLineNo, false, { appResult, requestStreamKey, streamLine ->
                    Logger2.info(tag, "qryCdnUrlWithStreamInfo: 1")
                    handleFetchUrlResponse(appResult,
                        streamInfo,
                        requestStreamKey,
                        streamLine)
                })
            } else {
                Logger2.error(tag, "qryCdnUrlWithStreamInfo has not found streamInfo: liveInfoSet:$liveInfoSet")
            }
        }
    }

    /**
     * Result codes 0 and 666 take the same branch, 555 switches to the backup lines, and any other
     * code is ignored. Whether the stream has video decides which stage field is compared.
     * Example: lastStage is "1" and video.stage is "2"; "2" > "1", so the URL is delivered and
     * lastStage becomes "2", and a later "2" is dropped.
     */
    private fun handleFetchUrlResponse(appResult: Int, streamInfo: StreamInfo?, requestStreamKey: String?, streamLine: StreamLineInfo?) {
        when (appResult) {
            0, 666 -> {
                val hasVideo = streamInfo?.video != null
                val line = streamLine?.lineHasUrlList?.firstOrNull()
                Logger2.info(tag, "handleFetchUrlResponse: hasVideo:${hasVideo}, line:$line, streamInfo:$streamInfo")
                if (hasVideo) {
                    Logger2.info(tag, "handleFetchUrlResponse: lastStage:$lastStage, curStage:${streamInfo?.video?.stage}")
                    val video = streamInfo?.video
                    if (video != null && video.stage > lastStage) {
                        lastStage = video.stage
                        // If no line came back, lastLineNo is reset to -1 even though no URL is
                        // delivered.
                        lastLineNo = line?.no ?: -1
                        Logger2.info(tag, "handleFetchUrlResponse: line:$line")
                        if (line?.url != null) {
                            callback?.onCdnUrl(line.url)
                        }
                    }
                } else {
                    Logger2.info(tag, "handleFetchUrlResponse: lastRStage:$lastAudioStage, curStage:${streamInfo?.audio?.stage}")
                    val audio = streamInfo?.audio
                    if (audio != null && audio.stage > lastAudioStage) {
                        lastAudioStage = audio.stage
                        lastLineNo = line?.no ?: -1
                        Logger2.info(tag, "handleFetchUrlResponse: line:$line")
                        if (line?.url != null) {
                            callback?.onCdnUrl(line.url)
                        }
                    }
                }
            }
            555 -> {
                useBackUpLine()
            }
        }
    }

    /**
     * Used only for logging. It lists video keys if there are any, otherwise audio keys.
     */
    private fun printStreamKeys(viewerLiveInfoSet: Set<LiveInfo?>?, backLineKey: String?) {
        val videoKeyList = mutableListOf<String>()
        val audioKeyList = mutableListOf<String>()
        viewerLiveInfoSet?.forEach {
            it?.streamInfoList?.forEach { si ->
                val vs = si?.video?.streamKey
                val `as` = si?.audio?.streamKey
                vs?.let { v ->
                    videoKeyList.add(v)
                }
                `as`?.let { a ->
                    audioKeyList.add(a)
                }
            }
        }
        val finalList = if (videoKeyList.isNotEmpty()) videoKeyList else audioKeyList
        Logger2.info(tag, "printStreamKeys: back line key:$backLineKey, streamKeyList:$finalList")
    }

    /**
     * For each backup line with a non-empty key, this searches the current viewer streams for a
     * matching key: the video key when the stream has video, else the audio key. The callback
     * fires once per matching live info, with no stage check and without touching lastLineNo, so
     * several URLs can be delivered in one call.
     */
    private fun useBackUpLine() {
        val lineHasUrlList = streamLineRepo?.getBackUpStreamLineInfo()?.lineHasUrlList
        if (lineHasUrlList != null) {
            for (lineInfo in lineHasUrlList) {
                val key = lineInfo.streamKey
                if (key != null && key.isNotEmpty()) {
                    val viewLiveInfoSet = audience.viewerLiveInfos
                    printStreamKeys(viewLiveInfoSet, key)
                    viewLiveInfoSet?.forEach {
                        val matchStreamInfo =
                            it?.streamInfoList?.firstOrNull { si ->
                                // 有视频时只取视频的streamKey，否则取音频的
                                val streamKey = si.video.let { v -> if (v != null) v.streamKey else si.audio?.streamKey }
                                streamKey != null && key == streamKey
                            }
                        if (matchStreamInfo != null) {
                            Logger2.info(tag, "onStageReqUseBackUpLine find out backup line: $lineInfo, matchStreamInfo=$matchStreamInfo")
                            callback?.onCdnUrl(lineInfo.url)
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks the highest gear not above prefer, or the lowest gear when all are above it. Example:
     * with gears 1, 3 and 5, prefer 4 gives 3, prefer 9 gives 5, and prefer 0 gives 1.
     */
    private fun findBestMatch(all: List<VideoGearInfo>?, prefer: Int): VideoGearInfo? {
        Logger2.info(tag, "findBestMatch candidates:$all, prefer:$prefer")
        if (all.isNullOrEmpty()) {
            return null
        }
        val sortList =
            ArrayList<VideoGearInfo>().apply {
                all.forEach {
                    add(it)
                }
            }
        // Sorts ascending by gear, so the scan below walks from the highest gear down.
        sortList.sortWith(Comparator { o1, o2 -> o1.gear - o2.gear })
        var lastIndex = sortList.size - 1
        while (lastIndex >= 0) {
            if (prefer >= sortList[lastIndex].gear) {
                break
            }
            lastIndex -= 1
        }
        // Here prefer is below every gear, so the lowest gear is returned.
        if (lastIndex < 0) {
            return sortList[0]
        }
        return sortList[lastIndex]
    }

    /**
     * 监听房间内观众流变化
     */
    private var liveInfoListener: EmptyAudienceEventHandler? = null

    /**
     * Does nothing if no callback was ever set. The callback itself and lastLineNo are not cleared
     * here.
     */
    fun release() {
        if (null == callback) {
            Logger2.info(tag, "release ignore")
            return
        }
        Logger2.info(tag, "release: ")
        streamLineRepo?.lineStageChangeListener = null
        liveInfoListener?.let {
            audience.removeEventHandler(it)
            liveInfoListener = null
        }
        lastStage = "0"
        lastAudioStage = "0"
        hasLiveInfo = false
    }

    /**
     * Copies the non-null infos into a new set for the repo; a null viewer set yields an empty
     * set.
     */
    private fun syncLiveInfoSet() {
        val viewerLiveInfoSet = audience.viewerLiveInfos
        val liveInfoSet = mutableSetOf<LiveInfo>()
        viewerLiveInfoSet?.forEach {
            if (null != it) {
                liveInfoSet.add(it)
            }
        }
        streamLineRepo?.onLiveInfoChange(liveInfoSet)
    }

    /**
     * A new StageChangeManager is built on every stage change, and its callbacks feed results back
     * through this object's stage fields and callback.
     */
    override fun onLineStageChanged(lineStage: LineStage?, playingStreamInfo: StreamInfo?) {
        Logger2.info(tag, "onStageChange: lineStage:$lineStage, playingStreamInfo:$playingStreamInfo")
        //实际拉流地址
        val stageChangeManager = StageChangeManager(streamLineRepo)
        stageChangeManager.stageReqCallback = (object : StageChangeManager.StageReqCallback {
            override fun onLinePlayable(line: StreamLineInfo.Line, streamInfo: StreamInfo) {
                val hasVideo = streamInfo.video != null
                Logger2.info(tag, "onStageReqSuccess: hasVideo:${hasVideo}, line:$line, streamInfo:$streamInfo")
                if (hasVideo) {
                    Logger2.info(tag, "onStageReqSuccess: lastStage:$lastStage, curStage:${streamInfo.video?.stage}")
                    val video = streamInfo.video
                    // Same newer-stage rule as handleFetchUrlResponse, but a line is always
                    // present here, so lastLineNo takes line.no.
                    if (video != null && video.stage > lastStage) {
                        lastStage = video.stage
                        lastLineNo = line.no
                        callback?.onCdnUrl(line.url)
                    }
                } else {
                    Logger2.info(tag, "onStageReqSuccess: lastRStage:$lastAudioStage, curStage:${streamInfo.audio?.stage}")
                    val audio = streamInfo.audio
                    if (audio != null && audio.stage > lastAudioStage) {
                        lastAudioStage = audio.stage
                        lastLineNo = line.no
                        callback?.onCdnUrl(line.url)
                    }
                }
            }

            override fun onLineUnavailable(lineNo: Int, streamInfo: StreamInfo) {
                Logger2.info(tag, "onStageReqUseBackUpLine: lineNum:$lineNo, streamInfo:$streamInfo")
                useBackUpLine()
            }

            // A response counts as current only when both requested keys equal what the repo is
            // playing now; if the stream changed after the request, the response is treated as
            // stale.
            override fun isCurrentRequest(requestStreamKey: String?, requestRStreamKey: String?): Boolean {
                val playStreamKey = streamLineRepo?.playStreamKey
                val playRStreamKey = streamLineRepo?.playRStreamKey
                if (playStreamKey == requestStreamKey && playRStreamKey == requestRStreamKey) {
                    return true
                } else {
                    Logger2.info(tag, "ifStreamKeyIsNew, ignore old response, streamKey new:$playStreamKey, old:$requestStreamKey, rStreamKey new:$playRStreamKey, old:$requestRStreamKey")
                    return false
                }
            }

            // A failure is only logged: there is no retry and no switch to a backup line.
            override fun onLineFailed(line: StreamLineInfo.Line?, streamInfo: StreamInfo) {
                Logger2.info(tag, "onStageReqFail: line:$line, streamInfo:$streamInfo")
            }
        })
        // The last delivered line number is passed along with the playing stream.
        stageChangeManager.requestCdnUrlAsStageChange(playingStreamInfo, lastLineNo)
    }

    /**
     * Receives the resolved URLs and may be called several times per session, including once per
     * matching backup line.
     */
    interface Callback {
        fun onCdnUrl(url: String)
    }
}

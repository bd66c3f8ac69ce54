/*
 * StreamLineRepo keeps the line-routing state for one live audience session and answers requests
 * for a playable CDN line. onLiveInfoChange turns LiveInfo sets into a YLKLineInfo list for the
 * list listener. Along the way it compares each stream key with playStreamKey/playRStreamKey,
 * which updatePlayingStageAndStreamKey sets, and pushes newer stages into lineStage. fetchCdnUrl
 * first tries line info from the first packet (avpStreamLineInfo), set by
 * setLineFromAvpInfoResMulti, which it consumes once. That covers an exact line number or a
 * weighted random pick; otherwise it sends an OpQueryGearLineInfoV2 request with retries. Request
 * failures answer LINE_FALLBACK_CODE so the caller can turn to getBackUpStreamLineInfo. clear()
 * drops all cached data and listeners.
 */
package tv.athena.live.streamaudience.audience.streamline

import app.live.log.Logger2
import app.stream.report.SmServerReportUtil
import kotlin.random.Random
import tv.athena.live.streamaudience.audience.play.cdn.CdnMediaPlayerImpl
import tv.athena.live.streamaudience.audience.services.OpQueryGearLineInfoV2
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamGearInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy
import tv.athena.live.streambase.services.utils.FP

/**
 * ylkLive supplies the uid, channel and last gear used when building line queries, and the channel
 * reported when the backup line changes.
 */
class StreamLineRepo(private val ylkLive: YLKLive) {

    companion object {
        /**
         * Result code passed to Completion.onResult when a line is found locally, from
         * first-packet info or a weighted pick.
         */
        const val LINE_SUCCESS_CODE = 666
        /**
         * Result code sent with null line info when the line query fails, telling the caller to
         * try the backup line.
         */
        const val LINE_FALLBACK_CODE = 555
        private const val TAG = "all==ln==rp==StreamLineRepo"
    }

    interface StreamLineListListener {
        fun onStreamLineListChanged(lineInfoList: List<YLKLineInfo>?)
    }

    /**
     * Only handed out by getBackUpStreamLineInfo while its expiry time has not passed.
     */
    private var backUpStreamLineInfo: StreamLineInfo? = null //预备线路
    /**
     * Read and then set to null by fetchFromAvpInfo, so one value serves at most one fetchCdnUrl
     * call.
     */
    private var avpStreamLineInfo: StreamLineInfo? = null //avpInfoResMulti 下发的线路信息

    private var streamLineListListener: StreamLineListListener? = null

    var lineStageChangeListener: LineStageChangeListener? = null
    var backupLineListener: BackupLineListener? = null

    fun getStreamLineList() = streamLineList
    /**
     * Last list built by onLiveInfoChange; mixLineInfoList is only set for mix info and
     * lineInfoList only for non-mix info.
     */
    private var streamLineList: List<YLKLineInfo>? = null
    private var mixLineInfoList: List<YLKLineInfo>? = null
    var lineInfoList: List<YLKLineInfo>? = null

    /**
     * 线路进度信息
     */
    var lineStage: LineStage? = null
        private set
    /**
     * Compared with each video stream key in handleVideoUrlData, and playRStreamKey with audio
     * keys in handleAudioUrlData, to find the playing stream.
     */
    var playStreamKey: String? = null
    var playRStreamKey: String? = null
    /**
     * fetchFromAvpInfo only falls back to a weighted pick when this is not PLAYING; clear() leaves
     * it unchanged.
     */
    var playState: CdnMediaPlayerImpl.PlayState? = null

    /**
     * 播放状态变更
     */
    fun updatePlayState(state: CdnMediaPlayerImpl.PlayState) {
        Logger2.info(TAG, "updatePlayState: $state")
        this.playState = state
    }

    /**
     * 更新 播放进度 & 当前播放线路信息
     */
    fun updatePlayingStageAndStreamKey(stage: String?, lineNo: Int, streamInfo: StreamInfo) {
        val videoStage = streamInfo.video?.stage
        val audioStage = streamInfo.audio?.stage
        // An existing LineStage is updated in place; one is created only on the first call or
        // after clear().
        lineStage?.also { it.setSeqStages(videoStage, audioStage) }
            ?: let { lineStage = LineStage(videoStage, audioStage) }
        playStreamKey = streamInfo.video?.streamKey
        playRStreamKey = streamInfo.audio?.streamKey
        // A null stage clears playingStage, so the next updateSeqLineStage takes the branch that
        // compares against the previous seq stage instead.
        if (stage != null) {
            lineStage?.updatePlayingStage(stage, lineNo, streamInfo)
        } else {
            lineStage?.playingStage = null
        }
        Logger2.info(TAG, "updatePlayingStageAndStreamKey: stage:$stage, lineNo:$lineNo" +
                ", streamKey:$playStreamKey, rStreamKey:$playRStreamKey, lineStage:$lineStage")
    }

    /**
     * 更新当前的线路自增序 & 进度状态
     * 根据 [streamInfo] 的 stage 更新到 [lineStage] 中, 进度有更新时通知 [lineStageChangeListener]
     */
    private fun updateSeqLineStage(streamInfo: StreamInfo?, isVideo: Boolean) {
        if (streamInfo == null) {
            Logger2.error(TAG, "cks==updateSeqLineStage: null streamInfo")
            return
        }
        val stage = streamInfo.video?.stage
        val rStage = streamInfo.audio?.stage
        val updateStreamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
        Logger2.info(TAG, "cks==updateSeqLineStage: seq:$stage, seqR:$rStage" +
                ", streamKey:$updateStreamKey, lineStage:$lineStage")
        // playingStage.video tells whether the playing line is tracked by video or audio stage;
        // null means no playing stage is known.
        var isPlayingVideo = lineStage?.playingStage?.video
        val playingStage = lineStage?.playingStage?.stage
        if (isPlayingVideo != null) {
            // 检测线路是否需要刷新
            if (isPlayingVideo != isVideo) {
                Logger2.info(TAG, "cks==updateSeqLineStage: ignore isPlayingVideo:$isPlayingVideo, compareVideo:$isVideo")
                return
            }
            updateLineStage(stage, rStage)
            // After storing the new stages, the one of the playing media type is compared with the
            // playing stage, e.g. playing "3" and new seqStage "5" notifies the listener; equal
            // stages do not.
            val streamStage = if (isPlayingVideo) lineStage?.seqStage else lineStage?.seqRStage
            if (playingStage != null && streamStage != null &&
                    playingStage < streamStage) {
                lineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
            }
            Logger2.info(TAG, "cks==updateSeqLineStage: isPlayingVideo:$isPlayingVideo" +
                    ", playingStage:$playingStage, streamStage:$streamStage")
        } else { // 从[streamInfo]更新到[lineStage]
            // The previous seq stage is read before updateLineStage overwrites it; video is used
            // when present, otherwise audio. If both are null the first update only records stages
            // and never notifies.
            var lastStage = lineStage?.seqStage
            var isLastVideo = true
            if (lastStage == null) {
                lastStage = lineStage?.seqRStage
                isLastVideo = false
            }
            updateLineStage(stage, rStage) // 更新下载线路号
            isPlayingVideo = isLastVideo
            val updateStage = if (isPlayingVideo) stage else rStage
            // Notifies only when the media type matches the caller and the stage grew past the
            // previously stored one.
            if (lastStage != null && updateStage != null && isPlayingVideo == isVideo &&
                    updateStage > lastStage) {
                lineStageChangeListener?.onLineStageChanged(lineStage, streamInfo)
            }
            Logger2.info(TAG, "cks==updateSeqLineStage: null isPlayingVideo, lastStage:$lastStage" +
                    ", newStage:$updateStage, isVideo:$isPlayingVideo")
        }
    }

    // 可以更新的 stage
    private fun updateLineStage(stage: String?, rStage: String?) {
        // Both stages are overwritten, including with null when the stream lacks that media.
        lineStage?.also {
            it.seqStage = stage
            it.seqRStage = rStage
        } ?: let {
            lineStage = LineStage(stage, rStage)
        }
    }

    /**
     * 播放时回调当前线路列表
     */
    fun updateStreamLineListOnPlay() {
        Logger2.info(TAG, "updateStreamLineListOnPlay: ")
        streamLineListListener?.onStreamLineListChanged(streamLineList)
    }

    /**
     * 清理缓存信息
     */
    fun clear() {
        Logger2.info(TAG, "StreamLineRepo clear: ")
        streamLineListListener = null
        lineStageChangeListener = null
        backupLineListener = null
        backUpStreamLineInfo = null
        avpStreamLineInfo = null
        streamLineList = null
        mixLineInfoList = null
        lineInfoList = null
        lineStage = null
        playStreamKey = null
        playRStreamKey = null
    }

    /**
     * 拉取播放链接, 失败时通过 [completion] 返回 [LINE_FALLBACK_CODE] 走预备线路
     * @param userSwitchQuality 是否用户点击切换线路或者码率
     * @param useAvpInfo        是否使用首包信息
     */
    fun fetchCdnUrl(streamInfo: StreamInfo, lineNum: Int, userSwitchQuality: Boolean,
                    completion: OpQueryGearLineInfoV2.Completion, useAvpInfo: Boolean = true) {
        var checkedLineNum = lineNum
        if (!isLineNumValid(checkedLineNum, streamInfo)) {
            Logger2.error(TAG, "fetchCdnUrl lineNum:$checkedLineNum is invalid, change to -1")
            checkedLineNum = -1
        }
        // 如果用户切换码率，不走这里
        val hasFoundBigChannelLineData = userSwitchQuality == false && useAvpInfo
                && fetchFromAvpInfo(streamInfo, checkedLineNum, completion)
        Logger2.info(TAG, "fetchCdnUrl: userSwitchQuality:$userSwitchQuality" +
                ", hasFoundBigChannelLineData:$hasFoundBigChannelLineData" +
                ", finalLineNum=${checkedLineNum}")
        if (hasFoundBigChannelLineData) {
            return
        }
        val hasVideo = streamInfo.video != null
        val retryStrategy = createRetryStrategy(hasVideo)
        val videoGearInfo = streamInfo.video?.videoGearInfo ?: ylkLive.lastGear
        val streamGearInfo = OpQueryGearLineInfoV2.buildGearInfo(checkedLineNum, videoGearInfo.gear)
        val req = OpQueryGearLineInfoV2(ylkLive.uid, ylkLive.channel, streamGearInfo,
                StreamGearInfo.fromStreamInfo(streamInfo), completion)
        // 标记是否为用户手动切换线路
        if (userSwitchQuality) {
            SmServerReportUtil.setUserSelectStreamLineFlag(true)
        } else {
            SmServerReportUtil.setUserSelectStreamLineFlag(false)
        }
        sendOpQueryCdnUrlRequest(req, retryStrategy, completion)
    }

    /**
     * 尝试使用预备线路地址
     */
    fun getBackUpStreamLineInfo(): StreamLineInfo? {
        backUpStreamLineInfo?.also {
            val time = System.currentTimeMillis()
            Logger2.info(TAG, "all==pt==bl==getBackUpStreamLineInfo cur:$time, expire:${it.expiredTimeMillis}")
            if (it.expiredTimeMillis == -1L || time < it.expiredTimeMillis) {
                return it //无过期
            }
        }
        return null
    }

    /**
     * 按 weight 随机选出 [streamKey] 对应的一条线路
     * @param streamLineInfo
     * @param streamKey 需要分发的 streamKey
     */
    private fun distributeByWeight(streamLineInfo: StreamLineInfo, streamKey: String,
                                   isVideo: Boolean, completion: OpQueryGearLineInfoV2.Completion): Boolean {
        // A pick is refused when a playing stage exists for the other media type, keeping video
        // and audio lines from being mixed.
        val playingIsVideo = lineStage?.playingStage?.video
        if (playingIsVideo != null && isVideo != playingIsVideo) {
            Logger2.error(TAG, "distributionWeight: shouldDistribute false" +
                    ", video:$isVideo, playingIsVideo:$playingIsVideo")
            return false
        }
        var hit: Boolean = false
        // Intervals never overlap, so the HashMap's iteration order does not affect which line is
        // chosen.
        val lineMap = HashMap<IntRange, StreamLineInfo.Line>()
        var lowInt = 0
        var upperInt = 0
        var totalWeight: Int = 0
        lineMap.clear()
        streamLineInfo.streamKeyLineMap[streamKey]?.also { list -> // 按 weight 划分区间
            for (item in list) {
                upperInt = lowInt + item.weight
                // A weight of 0 yields an empty range such as 5..4, so that line can never be
                // drawn.
                val range = IntRange(lowInt, upperInt - 1)
                lineMap[range] = item
                Logger2.info(TAG, "distributionWeight $range ; $item")
                totalWeight += item.weight
                lowInt = upperInt
            }
        }
        // Weights 30 and 70 give intervals 0..29 and 30..99 with totalWeight 100; randomVal in
        // [0,100) is truncated to Int and matched against each interval. At most one interval
        // matches and calls onResult. With no lines for the key, totalWeight is 0 and nothing
        // matches, so false is returned.
        val randomVal = Math.random() * totalWeight
        Logger2.info(TAG, "distributionWeight [randomVal : $randomVal], totalRandom : $totalWeight")
        lineMap.entries.forEach {
            if (it.key.contains(randomVal.toInt())) {
                // A fresh StreamLineInfo carrying only the drawn line is returned, leaving the
                // first-packet info untouched.
                val backUpStreamLineInfo = StreamLineInfo()
                val lineInfo = it.value
                val playingStage = lineStage?.playingStage?.stage
                // The drawn line is used only if its stage is newer than the playing one;
                // otherwise nothing is reported and false is returned even though a line was
                // drawn.
                if (playingStage == null || lineInfo.stage > playingStage) {
                    backUpStreamLineInfo.lineHasUrlList.add(lineInfo)
                    completion.onResult(LINE_SUCCESS_CODE, "", backUpStreamLineInfo)
                    hit = true
                }
                Logger2.info(TAG, "distributionWeight: playingStage:$playingStage, lineStage:${lineInfo.stage}" +
                        ", targetLine:$lineInfo")
            }
        }
        return hit
    }

    /**
     * 查找目标线路
     * @param streamInfo    当前媒体流信息
     * @param lineNum       目标线路号
     * @param completion    返回目标线路信息
     * @return  true 已通过 [completion] 返回线路，false 未找到可用线路
     */
    private fun fetchFromAvpInfo(streamInfo: StreamInfo, lineNum: Int,
                                 completion: OpQueryGearLineInfoV2.Completion): Boolean {
        var hasFoundBigChannelLineData = false
        val hasVideo = streamInfo.video != null
        avpStreamLineInfo?.also { streamLineInfo ->
            val curStreamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey ?: ""
            if (streamLineInfo.streamKeyLineMap.containsKey(curStreamKey)) { // 只处理当前 StreamKey 的线路信息
                // 查找线路号与 lineNum 相同的线路
                val lineList = streamLineInfo.streamKeyLineMap[curStreamKey]
                val targetLine = lineList?.find { it.no == lineNum }
                hasFoundBigChannelLineData = targetLine != null
                if (hasFoundBigChannelLineData && targetLine != null) {
                    // The found line is appended to the first-packet info's own lineHasUrlList,
                    // and that whole object goes to the completion.
                    streamLineInfo.lineHasUrlList.add(targetLine)
                    completion.onResult(LINE_SUCCESS_CODE, "", streamLineInfo)
                } else { // 首包中不存在指定 lineNum 的线路
                    Logger2.info(TAG, "hasFoundBigChannelLineData: not find target lineNum=$lineNum")
                    // While playing, a missing line number is not replaced by a random pick, so
                    // fetchCdnUrl goes on to the network query.
                    if (playState != CdnMediaPlayerImpl.PlayState.PLAYING) { // 不是在播放中的，按权重分发线路
                        hasFoundBigChannelLineData = distributeByWeight(streamLineInfo, curStreamKey, hasVideo, completion)
                    }
                }
                Logger2.info(TAG, "fetchCdnUrl: from avpInfoResMulti curStreamKey: $curStreamKey" +
                        ", lineNum:$lineNum, hasVideo:$hasVideo, playState:$playState, ret:" +
                        "$hasFoundBigChannelLineData, targetLine:$targetLine")
            } else {
                Logger2.info(TAG, "fetchCdnUrl: from avpInfoResMulti no target curStreamKey: $curStreamKey" +
                        ", lineNum:$lineNum, hasVideo:$hasVideo")
            }
            // Logs every line now in lineHasUrlList, which may include lines added by earlier
            // lookups on the same object.
            val sb = StringBuilder()
                    .append("*************************************")
                    .append("\nCheckHasUrlLines--->\n")
            streamLineInfo.lineHasUrlList.forEach {
                sb.append("[line=${it?.no}, urlId=${it?.urlId}]")
            }
            sb.append("\n*************************************")
            Logger2.info(TAG, sb.toString())
        }
        // Cleared whether or not a line was found, so first-packet info is tried at most once.
        avpStreamLineInfo = null
        return hasFoundBigChannelLineData
    }

    /**
     * 检查输入的 [lineNum] 是否合法
     */
    private fun isLineNumValid(lineNum: Int, streamInfo: StreamInfo): Boolean {
        // Stays false when the stream has no line info, no entry for its stream key, or no line
        // with that number.
        var result = false
        (streamInfo.video?.streamLineInfo ?: streamInfo.audio?.streamLineInfo)?.also { streamLineInfo ->
            val streamKey = streamInfo.video?.streamKey ?: streamInfo.audio?.streamKey
            val lineList = streamLineInfo.streamKeyLineMap[streamKey]
            val targetLine = lineList?.find { it.no == lineNum }
            result = targetLine != null
            Logger2.info(TAG, "isLineNumValid key:" + streamKey + ", result:" + result)
        }
        return result
    }

    /**
     * 打印非法 streamKey 数据，便于排查为啥没有匹配到 stage 进度
     */
    private fun printNoneStreamKeyHitInfo(streamInfoList: List<StreamInfo>?) {
        // Nothing to compare against until updatePlayingStageAndStreamKey has set a key.
        if (playStreamKey == null && playRStreamKey == null) {
            Logger2.info(TAG, "printNoneStreamKeyHitInfo: playStreamKeys not set yet")
            return
        }
        val videoStreamKeysList = StringBuilder()
        val audioStreamKeysList = StringBuilder()
        streamInfoList?.forEach {
            it.video?.also { video ->
                videoStreamKeysList.append(video.streamKey as? String)
                videoStreamKeysList.append(", ")
            }
            it.audio?.also { audio ->
                audioStreamKeysList.append(audio.streamKey as? String)
                audioStreamKeysList.append(", ")
            }
        }
        Logger2.info(TAG, "printNoneStreamKeyHitInfo: playStreamKey:$playStreamKey" +
            ", playRStreamKey:$playRStreamKey" +
            ", videoStreamKeys:$videoStreamKeysList" +
            ", audioStreamKeys:$audioStreamKeysList \nstreamInfoList:$streamInfoList")
    }

    /**
     * 发送获取cdn URL请求
     * @param request 线路查询请求
     * @param retryPolicy 请求重试策略
     * @param completion 请求返回回调
     */
    private fun sendOpQueryCdnUrlRequest(request: OpQueryGearLineInfoV2,
                                         retryPolicy: RetryPolicy,
                                         completion: OpQueryGearLineInfoV2.Completion) {
        // Only onFailure and getMessageClass are overridden; other outcomes follow
        // LaunchCompletionWrapper's handling with the wrapped completion.
        ServiceManager.getInstance().executeOperation(request, object : LineQueryCompletion(completion) {

        }, retryPolicy)
    }

    /**
     * Both failure kinds end in LINE_FALLBACK_CODE with null line info; timeouts differ only in
     * log level and message.
     */
    private open class LineQueryCompletion(private val completion: OpQueryGearLineInfoV2.Completion) :
            LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse>() {

        override fun onFailure(failure: LaunchFailure, msg: String) {
            super.onFailure(failure, msg)
            if (LaunchFailure.RequestTimeout == failure) {
                Logger2.info(TAG, "sendOpQueryCdnURLRequest timeout, try use backup line info.")
                completion.onResult(LINE_FALLBACK_CODE, "使用预备线路", null)
            } else {
                Logger2.error(TAG, "sendOpQueryCdnURLRequest failed. $failure")
                completion.onResult(LINE_FALLBACK_CODE, "尝试预备线路", null)
            }
        }

        /**
         * Tells the wrapper which response message type this query expects.
         */
        override fun getMessageClass(): Class<StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse> {
            return StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java
        }

    }

    /**
     * 拉流重试策略
     */
    private fun createRetryStrategy(hasVideo: Boolean): RetryPolicy {
        // Video streams use the query* settings and audio-only streams the audioQuery* settings,
        // for both retry count and timeouts.
        val retryTimes = if (hasVideo) SystemConfigManager.getSystemConfig().queryTimes
        else SystemConfigManager.getSystemConfig().audioQueryTimes
        //超时时间随机值(毫秒)
        val timeOutRandomMs = if (hasVideo)
            SystemConfigManager.getSystemConfig().queryTimeOutRandomMs
        else SystemConfigManager.getSystemConfig().audioQueryTimeOutRandomMs
        //超时时间(秒)
        val timeOutMs = if (hasVideo)
            SystemConfigManager.getSystemConfig().queryTimeOut
        else SystemConfigManager.getSystemConfig().audioQueryTimeOut
        // The random part must be positive, since Random.nextInt(bound) rejects a bound of 0 or
        // less; the generator is seeded with the current time.
        val randomDelay = Random(System.currentTimeMillis()).nextInt(timeOutRandomMs)
        // The timeout is in seconds and the random part in milliseconds, e.g. queryTimeOut 3 and
        // randomDelay 250 give an interval of 3250 ms.
        val interval = timeOutMs * 1000L + randomDelay
        Logger2.info(TAG, "streamLineRetryStrategy retryTimes=$retryTimes, interval=$interval")
        return RetryPolicy(retryTimes, interval)
    }

    /**
     * 更新 avpInfoResMulti 下发的线路信息
     * @param info 线路信息
     */
    fun setLineFromAvpInfoResMulti(info: StreamLineInfo?) {
        Logger2.info(TAG, "setLineFromAvpInfoResMulti: streamLineInfo = $info")
        // Replaces any earlier value not yet consumed by fetchFromAvpInfo; null disables the
        // first-packet lookup.
        avpStreamLineInfo = info
    }

    /**
     * 更新预备线路信息
     * @param info 预备线路信息
     */
    fun updateBackUpStreamLineInfo(info: StreamLineInfo?) {
        Logger2.info(TAG, "all==pt==bl==updateBackUpStreamLineInfo: backLineInfo:$info")
        // Reports the current channel before storing the info; the listener is told even when the
        // new value is null.
        SmServerReportUtil.updateSameChannel(ylkLive.channel)
        backUpStreamLineInfo = info
        backupLineListener?.onBackupLineChanged(info)
    }

    /**
     * 设置线路列表回调
     * @param listener 线路列表回调
     * @param notifyNow 是否立即回调当前线路列表
     */
    fun setStreamLineListListener(listener: StreamLineListListener?, notifyNow: Boolean) {
        streamLineListListener = listener
        // An immediate callback may deliver null when no line list has been built yet.
        if (notifyNow && listener != null) {
            listener.onStreamLineListChanged(streamLineList)
        }
    }

    /**
     * 添加新的线路信息, 通知回调[StreamLineListListener.onStreamLineListChanged]
     * @param liveInfoSet 所有的直播信息
     */
    fun onLiveInfoChange(liveInfoSet: Set<LiveInfo>) {
        if (liveInfoSet.isEmpty()) {
            Logger2.info(TAG, "onLiveInfoChange: empty liveInfoSet")
            return
        }
        var result: List<YLKLineInfo>?
        val isMix = FP.first(liveInfoSet).isMix
        // 常规线路信息回调变更
        if (isMix) {
            // Also taken from the first element: every LiveInfo in the set is then handled as
            // video or as audio only.
            val hasVideo = FP.first(liveInfoSet).hasVideo()
            val lineList = ArrayList<StreamLineInfo>()
            val gearInfoList = ArrayList<VideoGearInfo>()
            val sourceList = ArrayList<Int>()
            liveInfoSet.forEach { info ->
                val origNum = info.streamInfoList?.size ?: 0
                // Only video info is filtered; audio-only info uses its full stream list.
                val filterStreamInfo = if (info.hasVideo()) {
                    info.filteredStreams()
                } else {
                    info.streamInfoList
                }
                val newNum = filterStreamInfo?.size ?: 0
                Logger2.info(TAG, "onLiveInfoChange: filter $origNum to $newNum" + ", source:${info.source}")
                var hitVideo = false
                var hitAudio = false
                filterStreamInfo?.forEach event@ {
                    // 有视频时处理视频流
                    if (hasVideo) {
                        // The handler is called before the ||, so it runs for every stream even
                        // after a hit was found.
                        hitVideo = handleVideoUrlData(it, info, gearInfoList, lineList, sourceList) || hitVideo
                    }
                    // 无视频时处理音频流
                    if (!hasVideo) {
                        hitAudio = handleAudioUrlData(it, info, lineList, sourceList) || hitAudio
                    }
                }
                // 没有匹配到正在播放的 streamKey 时打印信息
                if (!hitVideo && !hitAudio) {
                    printNoneStreamKeyHitInfo(filterStreamInfo)
                }
            }
            // 信息合并, 需考虑多码率
            // 进行合并(码率1，线路123) + (码率2，线路234) -> 码率1、码率2 分别对应线路 123、234
            val urlInfoList = mutableMapOf<Int, YLKLineInfo>()
            // lineList, gearInfoList and sourceList are appended together in the handlers, so one
            // index names one stream's line info, gear and source; gearInfoList is only read for
            // video.
            for (index in lineList.indices) {
                val lineInfo = lineList[index]
                val gear = if (hasVideo) gearInfoList[index] else null
                val source = sourceList[index]
                lineInfo.streamKeyLineMap.forEach { entry ->
                    entry.value.forEach { line ->
                        var ylkLineInfo = urlInfoList[line.printSort]
                        if (ylkLineInfo == null) {
                            val videoQuality = mutableListOf<VideoGearInfo>()
                            // The first line seen for a printSort gives its number, name and
                            // source; later ones only add their gear.
                            val ylkLine = YLKLine(line.printSort, line.no, line.printName, source)
                            urlInfoList[line.printSort] = YLKLineInfo(ylkLine, videoQuality)
                            ylkLineInfo = urlInfoList[line.printSort]
                        }
                        if (gear != null && ylkLineInfo != null) {
                            ylkLineInfo.qualityList?.add(gear)
                        }
                    }
                }
            }
            // mutableMapOf keeps insertion order, so lines appear in the order their printSort was
            // first met.
            streamLineList = urlInfoList.values.toList()
            mixLineInfoList = streamLineList
            result = mixLineInfoList
        } else {
            // Non-mix: one line per LiveInfo sorted by source; three sources give printSort 1,2,3,
            // line numbers 0,5,10 and names 线路0, 线路5, 线路10.
            var lineNo = 0
            val lineInfoList = ArrayList<YLKLineInfo>()
            val sourceOrderList = liveInfoSet.sortedWith(LiveInfoSourceComparator())
            var count = 1
            sourceOrderList.forEach {
                var line = YLKLine(count++, lineNo, "线路${lineNo}", it.source)
                lineInfoList.add(YLKLineInfo(line, it.videoQuality))
                lineNo += 5
            }
            streamLineList = lineInfoList
            this.lineInfoList = lineInfoList
            result = streamLineList
        }
        Logger2.info(TAG, "onLiveInfoChange: mix:$isMix, lineInfoList:$result")
        // 排序
        result?.forEach {
            // Lists with one gear or none are left as is; longer ones are ordered highest gear
            // first.
            if (it.qualityList != null && it.qualityList!!.size > 1) {
                it.qualityList?.sortWith(VideoGearComparator())
            }
        }
        // Reassigned after sorting and sent to the listener; an empty merge yields an empty list,
        // not null.
        streamLineList = result
        streamLineListListener?.onStreamLineListChanged(streamLineList)
    }

    /**
     * 处理视频流信息
     * 对比 [streamInfo] 的 streamKey 是否为正在播放的, 是则更新到 [lineStage] 中
     * @return 是否匹配到他自己的 video url 数据
     */
    private fun handleVideoUrlData(streamInfo: StreamInfo, liveInfo: LiveInfo?,
                                   gearInfoList: ArrayList<VideoGearInfo>, lineList: ArrayList<StreamLineInfo>,
                                   sourceList: java.util.ArrayList<Int>): Boolean {
        var hitVideo = false
        streamInfo.video?.also {
            val lineInfoNew = it.streamLineInfo
            val gearInfo = it.videoGearInfo
            val streamKey = it.streamKey
            // A stream is added only when both line info and gear are present, which keeps the
            // three parallel lists aligned.
            if (lineInfoNew != null && gearInfo != null) {
                lineList.add(lineInfoNew)
                gearInfoList.add(gearInfo)
                liveInfo?.also { liveInfo -> sourceList.add(liveInfo.source) }
                // Only the stream matching the playing video key can update lineStage and may
                // notify lineStageChangeListener.
                if (streamKey == playStreamKey) {
                    hitVideo = true
                    updateSeqLineStage(streamInfo, true)
                }
            }
        }
        return hitVideo
    }

    /**
     * 处理音频流信息
     * 对比 [streamInfo] 的 streamKey 是否为正在播放的, 是则更新到 [lineStage] 中
     * @return 是否匹配到他自己的 audio url 数据
     */
    private fun handleAudioUrlData(streamInfo: StreamInfo, liveInfo: LiveInfo?,
                                   lineList: ArrayList<StreamLineInfo>,
                                   sourceList: java.util.ArrayList<Int>): Boolean {
        var hitAudio = false
        streamInfo.audio?.also {
            val lineInfoNew = it.streamLineInfo
            val streamKey = it.streamKey
            if (lineInfoNew != null) {
                lineList.add(lineInfoNew)
                liveInfo?.also { liveInfo -> sourceList.add(liveInfo.source) }
                // Only the stream matching the playing audio key updates lineStage; no gear is
                // recorded for audio.
                if (streamKey == playRStreamKey) {
                    hitAudio = true
                    updateSeqLineStage(streamInfo, false)
                }
            }
        }
        return hitAudio
    }

    /**
     * Called from updateSeqLineStage when a newer stage than the playing one arrives for the
     * playing media type.
     */
    interface LineStageChangeListener {
        /**
         * 对应 [lineStage]
         * 当前线路进度有更新
         */
        fun onLineStageChanged(lineStage: LineStage?, streamInfo: StreamInfo?)
    }

    /**
     * Called from updateBackUpStreamLineInfo on every update, including null.
     */
    interface BackupLineListener {
        fun onBackupLineChanged(streamLineInfo: StreamLineInfo?)
    }


    /**
     * Orders by source ascending; compareValues places a null source before any value.
     */
    private class LiveInfoSourceComparator : Comparator<LiveInfo> {
        override fun compare(o1: LiveInfo?, o2: LiveInfo?): Int {
            return compareValues(o1?.source, o2?.source)
        }
    }

    /**
     * 码率从高到低排序
     */
    private class VideoGearComparator : Comparator<VideoGearInfo> {
        /**
         * Arguments are swapped to compareValues, which gives descending order of gear.
         */
        override fun compare(o1: VideoGearInfo?, o2: VideoGearInfo?): Int {
            return compareValues(o2?.gear, o1?.gear)
        }
    }
}

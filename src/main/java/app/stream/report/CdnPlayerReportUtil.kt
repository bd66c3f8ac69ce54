/*
 * Turns CDN player lifecycle events into timing reports sent through WellatoReporter.
 * onCdnPlayerFunction dispatches each CdnPlayerFunction. CallStartPlay stamps a start time per
 * player uuid in playStartTimes and posts a 60-second MSG_TIMEOUT on a lazily built handler. First
 * frame, error, stop and destroy report the elapsed time, drop that stamp and cancel the message.
 * setJoinYlkStatus stamps one room-join time in joinTimeMap, and the first frame, destroy, error
 * and timeout paths report against it. videoEnabledMap and videoEnableTimes follow video being
 * switched off and on after a first frame, so that a later resume can be timed.
 */
package app.stream.report

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.live.log.Logger2
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction
import tv.athena.live.streambase.utils.VideoManager
import tv.athena.live.streambase.utils.YLKAppForeBackground
import java.util.concurrent.ConcurrentHashMap

object CdnPlayerReportUtil {
    /**
     * Code reported for first frames and timed resumes, as opposed to the bucket or error event
     * ids used elsewhere.
     */
    private const val DEFAULT_CODE = "0"
    const val KEY_HAS_JOIN_YLK = "hasJoinYLK"
    /**
     * Compared with whole seconds produced by integer division in the CallCreateLivePlayer branch,
     * so a gap must reach 6 s before the join stamp is dropped.
     */
    private const val JOIN_TIMEOUT_SECONDS = 5
    /**
     * Delay of each MSG_TIMEOUT: 60 × 1000 = 60000 ms after CallStartPlay, or after video is
     * switched back on.
     */
    private const val MESSAGE_DELAY_MS = 60 * 1000L

    /**
     * Starts false, so the app counts as foreground until the first background callback arrives;
     * only AppForeBackgroundListener sets it and only the CallStartPlay gate reads it.
     */
    private var isOnBackground = false

    // 记录应用前后台状态
    class AppForeBackgroundListener : YLKAppForeBackground.AppForeOrBackgroundListener {
        /**
         * onAppBackground puts the app into the background state and onAppForeground puts it back
         * in the foreground; CallStartPlay is not timed while this flag is set.
         */
        override fun onAppBackground() {
            isOnBackground = true
            Logger2.info(LOG_TAG, "AppForeOrBackgroundListener mIsOnBackground : $isOnBackground")
        }

        override fun onAppForeground() {
            isOnBackground = false
            Logger2.info(LOG_TAG, "AppForeOrBackgroundListener mIsOnBackground : $isOnBackground")
        }
    }

    private var handler: Handler? = null
    const val MSG_TIMEOUT = 2
    /**
     * Chosen once by getHandler and then reused; while this thread yields no looper, handler stays
     * null and every caller skips scheduling or cancelling.
     */
    private var handlerThread: HandlerThread? = null//如果外面有可用的线程 则使用外部的handlerThread

    /**
     * Only ever keyed by KEY_HAS_JOIN_YLK, so it holds at most one join start time in epoch
     * milliseconds.
     */
    val joinTimeMap: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    private fun getAppId(): String {
        return Env.getInstance().appInfo.appId.toString()
    }

    const val LOG_TAG = "SMCdnPlayerReportUtil"
    /**
     * These URIs are built once, when the object is first initialized, from the app id Env holds
     * at that moment.
     */
    val cdnPlayUri = "${getAppId()}/android/live/cdnplay"
    val ylkJoinUri = "${getAppId()}/android/live/ylk_join_cdnplay"
    val videoEnableResumeUri = "${getAppId()}/android/live/video_enable_to_resume"
    val cdnPlayingFailUri = "${getAppId()}/android/live/cdnPlayingFail"
    const val LIVE_ROOM_TIMEOUT = "live_room_timeout"
    const val LIVE_ROOM_TIMEOUT_WHEN_STOP = "live_room_timeout_when_stop"
    /**
     * An entry exists from a CallStartPlay that passed every gate until the first first frame,
     * error, stop, destroy or timeout for that uuid; IdleCdnPlayer also clears it.
     */
    val playStartTimes = ConcurrentHashMap<Int, Long>() // playUuid -> time

    /**
     * Set to true on the first frame and flipped by later CallSetVideoEnable calls. A uuid without
     * an entry has shown no first frame since the last IdleCdnPlayer, which keeps enable tracking
     * and playing-failure reports off for it.
     */
    val videoEnabledMap = ConcurrentHashMap<Int, Boolean>() // playUuid -> enable

    /**
     * Stamped when video goes from disabled back to enabled on a player that has shown a frame,
     * and consumed by the next resume.
     */
    val videoEnableTimes = ConcurrentHashMap<Int, Long>() // playUuid -> time

    /**
     * 播放成功，播放失败，播放停止调用
     * @param playerUuid Int
     * @param function CdnPlayerFunction
     */
    private fun recordPlayerCost(playerUuid: Int, function: CdnPlayerFunction) {
        // Without a stamp the whole method does nothing, including cancelling the timeout, so
        // players that never passed the CallStartPlay gates report nothing here.
        val startTime = playStartTimes[playerUuid]
        if (startTime != null) {
            val spendTime: Long = System.currentTimeMillis() - startTime
            if (function is CdnPlayerFunction.CallPlayerOnErrorEvent) {
                //error 状态
                val errorCode = "error_cdn_player_${function.errorCode}"
                val playerCdps = function.playerCdps
                WellatoReporter.reportReturnCodeFull(
                    50333,
                    cdnPlayUri,
                    playerCdps,
                    spendTime,
                    errorCode
                )
                // Removing the stamp ends this measurement, so a later stop, destroy or timeout
                // for the same uuid finds nothing and reports no second duration.
                playStartTimes.remove(playerUuid)
                Logger2.info(
                    LOG_TAG,
                    "calculateCdnPlayerCost [cdnPlayerFunction: $function] [uriCode : $cdnPlayUri] " +
                            "[playerUuid = $playerUuid] " + "[cdps : ${playerCdps}] " + "[code = $errorCode] [spendTime : $spendTime]"
                )

            } else if (function is CdnPlayerFunction.CdnPlayerOnFirstVideo) {
                // 第一帧
                val playerCdps = function.playerCdps
                WellatoReporter.reportReturnCodeFull(
                    50333,
                    cdnPlayUri,
                    playerCdps,
                    spendTime,
                    DEFAULT_CODE
                )
                Logger2.info(
                    LOG_TAG,
                    "calculateCdnPlayerCost [cdnPlayerFunction: $function] [uriCode : $cdnPlayUri] " +
                            "[playerUuid = $playerUuid] [cdps : ${playerCdps}] " + "[code : $DEFAULT_CODE] [spendTime : $spendTime]"
                )
                playStartTimes.remove(function.playerUuid)
                // Marking the player as rendered lets recordVideoEnableTime and handlePlayerError
                // act on it from now on.
                videoEnabledMap[(playerUuid)] = true
            } else if (function is CdnPlayerFunction.CallDestroyCdnPlayer || function is CdnPlayerFunction.CdnPlayerStopPlay) {
                /**
                 * 销毁 播放调用调用
                 */
                val errorCode = spendTime / 1000f
                // Elapsed seconds pick a bucket, and because the checks run in order, a boundary
                // value lands in the lower bucket. For example, 1000 ms gives 1.0 and
                // "stop_cdn_player_0_1", and 4500 ms gives 4.5 and "stop_cdn_player_3_6". Anything
                // above 60 s, or a negative gap, falls to "stop_cdn_60".
                val eventId = if (errorCode >= 0 && errorCode <= 1) {
                    "stop_cdn_player_0_1"
                } else if (errorCode >= 1 && errorCode <= 2) {
                    "stop_cdn_player_1_2"
                } else if (errorCode >= 2 && errorCode <= 3) {
                    "stop_cdn_player_2_3"
                } else if (errorCode >= 3 && errorCode <= 6) {
                    "stop_cdn_player_3_6"
                } else if (errorCode >= 6 && errorCode <= 10) {
                    "stop_cdn_player_6_10"
                } else if (errorCode >= 10 && errorCode <= 20) {
                    "stop_cdn_player_10_20"
                } else if (errorCode >= 20 && errorCode <= 30) {
                    "stop_cdn_player_20_30"
                } else if (errorCode >= 30 && errorCode <= 60) {
                    "stop_cdn_player_30_60"
                } else {
                    "stop_cdn_60"
                }
                val playerCdps = function.playerCdps
                WellatoReporter.reportReturnCodeFull(
                    50333,
                    cdnPlayUri,
                    playerCdps,
                    spendTime,
                    eventId
                )
                playStartTimes.remove(playerUuid)
                Logger2.info(
                    LOG_TAG,
                    "calculateCdnPlayerCost [cdnPlayerFunction: $function] [uriCode : $cdnPlayUri] " +
                            "[playerUuid = $playerUuid] " + "[cdps : ${playerCdps}] " + "[code = $eventId] [spendTime : $spendTime]"
                )
            }
            //如果上面播放成功，失败，已经被remove了，下面就不会记录了
            val timeoutMessage = timeoutMessages.getOrPut(playerUuid) { TimeoutMessage() }
            timeoutMessage.playerUuid = playerUuid
            timeoutMessage.playerCdps = function.playerCdps
            // Handler.removeMessages with an object matches by reference. That works because
            // timeoutMessages returns the same TimeoutMessage instance for this uuid that was
            // attached when the message was sent.
            getHandler()?.removeMessages(MSG_TIMEOUT, timeoutMessage)
            Logger2.info(
                LOG_TAG,
                "calculateCdnPlayerCost handle removeMessage playUuid : $playerUuid"
            )
        }
    }

    /**
     * 登录开播房间后 到播放第一帧之间的时间打点
     * @param playerUuid Int
     * @param function CdnPlayerFunction
     */
    private fun recordJoinYlkToCdnPlay(playerUuid: Int, function: CdnPlayerFunction) {
        // The join stamp is shared by all players, so the first first-frame event from any player
        // reports against it and consumes it.
        val startTime = joinTimeMap[KEY_HAS_JOIN_YLK]
        if (startTime != null) {
            val spendTime: Long = System.currentTimeMillis() - startTime
            // CdnPlayerStopPlay is also routed here by onCdnPlayerFunction but matches none of the
            // three branches, so a stop reports nothing on ylkJoinUri.
            if (function is CdnPlayerFunction.CdnPlayerOnFirstVideo) {
                // onFirstVideo first
                //统计-第一帧首屏时间
                WellatoReporter.reportReturnCode(
                    50333,
                    ylkJoinUri,
                    spendTime,
                    DEFAULT_CODE
                )
                Logger2.info(
                    LOG_TAG, "calculateJoinYLKToCDNPlay [cdnPlayerFunction: $function] " +
                            "[uriCode : $ylkJoinUri] " + "[cdps : ${function.playerCdps}] " + "[code : ${DEFAULT_CODE}] " + "[spendTime : $spendTime]"
                )
                // Only the first frame clears the join stamp; destroy and error report but leave
                // it, so a later first frame or the timeout can still report against the same
                // start.
                joinTimeMap.remove(KEY_HAS_JOIN_YLK)

                //统计-第一帧首屏时间 SM
                SmServerReportUtil.reportJoinChannelFirstFrame(spendTime)
            } else if (function is CdnPlayerFunction.CallDestroyCdnPlayer) {
                /**
                 * 销毁 播放调用调用
                 */
                val errorCode = spendTime / 1000f
                // Same second buckets as in recordPlayerCost, but measured from the room join
                // instead of from CallStartPlay.
                val eventId = if (errorCode >= 0 && errorCode <= 1) {
                    "stop_cdn_player_0_1"
                } else if (errorCode >= 1 && errorCode <= 2) {
                    "stop_cdn_player_1_2"
                } else if (errorCode >= 2 && errorCode <= 3) {
                    "stop_cdn_player_2_3"
                } else if (errorCode >= 3 && errorCode <= 6) {
                    "stop_cdn_player_3_6"
                } else if (errorCode >= 6 && errorCode <= 10) {
                    "stop_cdn_player_6_10"
                } else if (errorCode >= 10 && errorCode <= 20) {
                    "stop_cdn_player_10_20"
                } else if (errorCode >= 20 && errorCode <= 30) {
                    "stop_cdn_player_20_30"
                } else if (errorCode >= 30 && errorCode <= 60) {
                    "stop_cdn_player_30_60"
                } else {
                    "stop_cdn_60"
                }
                //统计-第一帧首屏时间
                WellatoReporter.reportReturnCode(50333, ylkJoinUri, spendTime, eventId)
                Logger2.info(
                    LOG_TAG,
                    "calculateJoinYLKToCDNPlay [cdnPlayerFunction: $function] [uriCode : $ylkJoinUri] [cdps : ${function.playerCdps}] [code = $eventId] [spendTime : $spendTime]"
                )
            } else if (function is CdnPlayerFunction.CallPlayerOnErrorEvent) {
                // Uses the same "error_cdn_player_" prefix as the per-player report, so both uris
                // carry the same code for one failure.
                val errorCode = "error_cdn_player_${function.errorCode}"
                //统计-第一帧首屏时间
                WellatoReporter.reportReturnCode(50333, ylkJoinUri, spendTime, errorCode)
                Logger2.info(
                    LOG_TAG,
                    "calculateJoinYLKToCDNPlay [cdnPlayerFunction: $function] [uriCode: $ylkJoinUri]" +
                            "[cdps : ${function.playerCdps}] [code = $errorCode] [spendTime : $spendTime]"
                )
            }
        }
    }

    private fun recordResumeTime(status: CdnPlayerFunction.CallPlayerResumePauseStatus) {
        val playerUuid = status.playerUuid
        if (status.isResume) {
            // Nothing is reported unless recordVideoEnableTime stamped a disabled-to-enabled
            // switch for this uuid; a pause returns with no effect.
            val videoEnableTime = videoEnableTimes[playerUuid] ?: return
            val spendTime = System.currentTimeMillis() - videoEnableTime
            WellatoReporter.reportReturnCode(
                50333,
                videoEnableResumeUri,
                spendTime,
                DEFAULT_CODE
            )
            // Removing the stamp means only the first resume after each re-enable is timed. An
            // enable at t and a resume at t+800 ms report 800, and a second resume reports
            // nothing.
            videoEnableTimes.remove(playerUuid)
            Logger2.info(
                LOG_TAG, "calculatePlayerResumeTimeCost player: $playerUuid ; " +
                        "spendTime : $spendTime"
            )
        }
    }

    /**
     * Lazily builds and caches one TimeoutHandler; a cached handler is returned as is, and callers
     * use ?. because the result can be null.
     */
    private fun getHandler(): Handler? {
        if (handler != null) {
            return handler
        }
        if (handlerThread == null) {
            val outerHandlerThread = Env.getInstance().handlerThread
            // An outer thread that is missing or no longer alive is replaced by a private
            // HandlerThread, started here and named after LOG_TAG.
            if (outerHandlerThread == null || !outerHandlerThread.isAlive) {
                Logger2.info(LOG_TAG, "getHandler use self handlerThread")
                handlerThread = HandlerThread(LOG_TAG).apply { start() }
            } else {
                Logger2.info(LOG_TAG, "getHandler use outerHandlerThread")
                handlerThread = outerHandlerThread
            }
        }
        // If the chosen thread is not alive, getLooper returns null, handler stays null, and the
        // next call tries again with the same thread.
        handlerThread?.looper?.let {
            handler = TimeoutHandler(it)
        }
        return handler
    }

    /**
     * Runs on the looper chosen by getHandler, so timeout reports happen on that thread rather
     * than on the thread that sent the player event.
     */
    class TimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (MSG_TIMEOUT == msg.what) {
                // A message without a TimeoutMessage falls back to uuid -1 and an empty uri. No
                // start time is stored under -1, so only the join branch can still report.
                val playerUuid = (msg.obj as? TimeoutMessage)?.playerUuid ?: -1
                val uri = (msg.obj as? TimeoutMessage)?.playerCdps ?: ""
                Logger2.info(
                    LOG_TAG,
                    "handleMessage ${msg.what} - $playerUuid - $uri"
                )
                // 记录活动是否存在并且停止
                val isActivityExistAndStopped =
                    VideoManager.isActivityStopped(playerUuid)
                // A stamp still present when the message fires means no first frame, error, stop
                // or destroy arrived for this uuid. The event id then separates a stopped playing
                // page from a plain timeout.
                playStartTimes[playerUuid]?.let { startTime ->
                    //超时处理
                    val spendTime = System.currentTimeMillis() - startTime
                    // 记录活动是否存在并且停止
                    val eventId = if (isActivityExistAndStopped) {
                        LIVE_ROOM_TIMEOUT_WHEN_STOP
                    } else {
                        LIVE_ROOM_TIMEOUT
                    }
                    WellatoReporter.reportReturnCodeFull(
                        50333,
                        cdnPlayUri,
                        uri,
                        spendTime,
                        eventId
                    )
                    playStartTimes.remove(playerUuid)
                    Logger2.info(
                        LOG_TAG,
                        "handleMessage cdnPlayTimeOut [uriCode : $cdnPlayUri] [spendTime: $spendTime] " +
                                "[isActivityExistAndStopped=$isActivityExistAndStopped]"
                    )
                }
                if (joinTimeMap.containsKey(KEY_HAS_JOIN_YLK)) {
                    // Unlike the player branch, this reports the fixed value 60 rather than a time
                    // measured from the join stamp.
                    val spendTime = 60L
                    // 记录活动是否存在并且停止
                    val eventId = if (isActivityExistAndStopped) {
                        LIVE_ROOM_TIMEOUT_WHEN_STOP
                    } else {
                        LIVE_ROOM_TIMEOUT
                    }
                    WellatoReporter.reportReturnCode(50333, ylkJoinUri, spendTime, eventId)
                    // Clearing the join stamp stops another player's queued timeout from reporting
                    // the same join again.
                    joinTimeMap.remove(KEY_HAS_JOIN_YLK)

                    Logger2.info(
                        LOG_TAG,
                        "handleMessage joinYLK to cdnPlayTimeOut [uriCode: $ylkJoinUri] [spendTime: $spendTime] " +
                                "[isActivityExistAndStopped=$isActivityExistAndStopped]"
                    )
                }
            }
        }
    }

    fun setJoinYlkStatus(function: CdnPlayerFunction) {
        /**
         * 登录开播房间调用
         */
        Logger2.info(LOG_TAG, "cdn setJoinYLKStatus($function)")
        // EmptyCdnPlayer stamps the join start that the first-frame, destroy, error and timeout
        // reports measure from.
        if (function is CdnPlayerFunction.EmptyCdnPlayer) {
            joinTimeMap.put(KEY_HAS_JOIN_YLK, System.currentTimeMillis())
        } else if (function is CdnPlayerFunction.IdleCdnPlayer) {
            // Only the per-player maps are cleared. The join stamp, timeoutMessages and any queued
            // MSG_TIMEOUT stay, so a queued message later finds no start time and can only take
            // the join branch.
            playStartTimes.clear()
            videoEnabledMap.clear()
            videoEnableTimes.clear()
        }
    }

    /**
     * One instance is kept per player uuid for that player's timeout messages, and its fields are
     * overwritten before each send or remove, so handleMessage reads whatever was written last
     * rather than a copy taken when the message was queued.
     */
    private val timeoutMessages = ConcurrentHashMap<Int, TimeoutMessage>() // playUuid -> context

    fun onCdnPlayerFunction(cdnPlayerFunction: CdnPlayerFunction) {
        Logger2.info(LOG_TAG, "callCdnPlayerFunction: " +
                "cdps=${cdnPlayerFunction.playerCdps}, " +
                "func=${cdnPlayerFunction}")
        if (cdnPlayerFunction is CdnPlayerFunction.CallCreateLivePlayer) {
            // Without a join stamp, startTime is 0, so costTime becomes the whole epoch time in
            // seconds and the remove below acts on an absent key.
            val startTime = joinTimeMap[KEY_HAS_JOIN_YLK] ?: 0L
            val costTime: Long = (System.currentTimeMillis() - startTime) / 1000
            // A join at t and a create at t+7000 ms give 7 > 5, so the join stamp is dropped; a
            // create at t+5999 ms gives 5 and keeps it.
            if (costTime > JOIN_TIMEOUT_SECONDS) {
                joinTimeMap.remove(KEY_HAS_JOIN_YLK)
            }
            Logger2.info(LOG_TAG, "CallCreateLivePlayer costTime fromJoin to callCreateLivePlayer $costTime")
        } else if (cdnPlayerFunction is CdnPlayerFunction.CallStartPlay) {
            /**
             * 开始调用播放接口调用
             */
            if (isOnBackground) { //在后台就不进行上报
                return
            }
            // These checks run in order after the background check, and any one returns before a
            // start time is stored. So background, a stopped playing page, an audio-only room or
            // disabled video leave no measurement and no timeout.
            if (VideoManager.isActivityStopped(cdnPlayerFunction.playerUuid)) { //如果播放页面存在并且已停止，就不进行cdn拉流上报
                Logger2.info(LOG_TAG, "callCdnPlayerFunction: ignore, cur isActivityExistAndStopped")
                return
            }
            if (!cdnPlayerFunction.hasVideo) {
                //语音房
                return
            }

            if (!cdnPlayerFunction.videoEnable) {
                //创建播放器，但不播放视频流
                return
            }

            // A repeated CallStartPlay for the same uuid overwrites the earlier start time.
            playStartTimes.put(cdnPlayerFunction.playerUuid, (System.currentTimeMillis()))
            Logger2.info(LOG_TAG, "callStartPlay [playerUuid - ${cdnPlayerFunction.playerUuid}]")

            getHandler()?.let {
                val msg = Message.obtain()
                // The shared TimeoutMessage is updated in place before sending, which lets
                // recordPlayerCost and handleVideoEnable cancel this message later by reference.
                val timeoutMessage = timeoutMessages.getOrPut(cdnPlayerFunction.playerUuid) { TimeoutMessage() }
                timeoutMessage.playerUuid = cdnPlayerFunction.playerUuid
                timeoutMessage.playerCdps = cdnPlayerFunction.playerCdps
                msg.what = MSG_TIMEOUT
                msg.obj = timeoutMessage
                it.sendMessageDelayed(msg, MESSAGE_DELAY_MS)
            }

        } else if (cdnPlayerFunction is CdnPlayerFunction.CallDestroyCdnPlayer) {
            /**
             * 调用销毁cdn player
             */
            recordPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            recordJoinYlkToCdnPlay(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
        } else if (cdnPlayerFunction is CdnPlayerFunction.CdnPlayerStopPlay) {
            recordPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            recordJoinYlkToCdnPlay(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
        } else if (cdnPlayerFunction is CdnPlayerFunction.CdnPlayerOnFirstVideo) {
            recordPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            recordJoinYlkToCdnPlay(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
        } else if (cdnPlayerFunction is CdnPlayerFunction.CallPlayerOnErrorEvent) {
            recordPlayerCost(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            recordJoinYlkToCdnPlay(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
            handlePlayerError(cdnPlayerFunction.playerUuid, cdnPlayerFunction)
        } else if (cdnPlayerFunction is CdnPlayerFunction.CallSetVideoEnable) {
            handleVideoEnable(cdnPlayerFunction)
            recordVideoEnableTime(cdnPlayerFunction)
        } else if (cdnPlayerFunction is CdnPlayerFunction.CallPlayerResumePauseStatus) {
            recordResumeTime(cdnPlayerFunction)
        }
    }

    private fun handleVideoEnable(callSetVideoEnable: CdnPlayerFunction.CallSetVideoEnable) {
        if (callSetVideoEnable.videoEnable) {
            // Re-enabling video while a start time is pending cancels the queued timeout and posts
            // a new one. The 60 s window restarts from now, while the reported time is still
            // measured from the original CallStartPlay.
            if (playStartTimes.containsKey(callSetVideoEnable.playerUuid)) {
                val timeoutMessage = timeoutMessages.getOrPut(callSetVideoEnable.playerUuid) { TimeoutMessage() }
                timeoutMessage.playerUuid = callSetVideoEnable.playerUuid
                timeoutMessage.playerCdps = callSetVideoEnable.playerCdps
                getHandler()?.removeMessages(MSG_TIMEOUT, timeoutMessage)
                getHandler()?.let {
                    val msg = Message.obtain()
                    msg.what = MSG_TIMEOUT
                    msg.obj = timeoutMessage
                    it.sendMessageDelayed(msg, MESSAGE_DELAY_MS)
                }
                Logger2.info(
                    LOG_TAG,
                    "handleCallSetVideoEnable playerUuid: ${timeoutMessage.playerUuid} restart sendMessageDelay"
                )
            }
        } else {
            // Disabling video cancels the pending timeout but keeps the start time, so a later
            // enable reschedules it; uuids of zero or below are ignored.
            if (callSetVideoEnable.playerUuid <= 0) return
            val timeoutMessage = timeoutMessages.getOrPut(callSetVideoEnable.playerUuid) { TimeoutMessage() }
            timeoutMessage.playerUuid = callSetVideoEnable.playerUuid
            timeoutMessage.playerCdps = callSetVideoEnable.playerCdps
            getHandler()?.removeMessages(MSG_TIMEOUT, timeoutMessage)
            Logger2.info(
                LOG_TAG,
                "handleCallSetVideoEnable removeMessages playerUuid: ${timeoutMessage.playerUuid}"
            )
        }
    }

    private fun handlePlayerError(playerUuid: Int, callPlayerOnError: CdnPlayerFunction.CallPlayerOnErrorEvent) {
        // Playing-failure reports are limited to players that have shown a first frame. They carry
        // a spend time of 0 and an "error_cdn_player_code_" event id, distinct from the start-up
        // error code.
        if (videoEnabledMap.containsKey(playerUuid)) {
            val errorCode = callPlayerOnError.errorCode
            val eventId = "error_cdn_player_code_$errorCode"
            Logger2.info(
                LOG_TAG,
                "handlePlayerOnErrorEvent playerUuid: $playerUuid errorCode : $errorCode"
            )
            WellatoReporter.reportReturnCodeFull(
                50333,
                cdnPlayingFailUri,
                callPlayerOnError.playerCdps,
                0L,
                eventId
            )
        }

    }

    private fun recordVideoEnableTime(callSetVideoEnable: CdnPlayerFunction.CallSetVideoEnable) {
        if (videoEnabledMap.containsKey(callSetVideoEnable.playerUuid)) {
            val videoEnable = videoEnabledMap[callSetVideoEnable.playerUuid] ?: false
            // Only state changes count. The entry starts as true after a first frame; a disable
            // stores false, and the next enable stores true and stamps the time recordResumeTime
            // reports from. A repeated enable changes nothing.
            if (videoEnable != callSetVideoEnable.videoEnable) {
                videoEnabledMap[callSetVideoEnable.playerUuid] = callSetVideoEnable.videoEnable
                if (callSetVideoEnable.videoEnable) {
                    videoEnableTimes[callSetVideoEnable.playerUuid] = System.currentTimeMillis()
                    Logger2.info(
                        LOG_TAG,
                        "recordVideoEnableTime [playerUuid : ${callSetVideoEnable.playerUuid}]"
                    )
                }
            }
        }
    }

    fun registerForegroundListener() {
        // Each call creates a new listener instance and hands it to YLKAppForeBackground.
        YLKAppForeBackground.addListener(AppForeBackgroundListener())
    }
}

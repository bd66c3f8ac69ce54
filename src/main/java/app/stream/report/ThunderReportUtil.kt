/*
 * Times stream milestones and reports each duration through WellatoReporter.reportReturnCode under
 * REPORT_ID. The milestones are joining a room, the first local video and audio frames, and remote
 * video playback per uid. The record* entry points and the Thunder event callbacks all post their
 * work to one Handler, so the shared maps change in posting order on a single looper thread. A
 * start event stamps a time in functionTimes, joinTimes or remoteStreamStates. The matching
 * success callback reports with from 1, while a stop, pause, reset or leave reports with from 2
 * under a seconds bucket. For a remote uid, a 60 s MSG_TIMEOUT timer is armed once both the
 * stop-by-false call and the canvas call have arrived; it reports a timeout unless playback is
 * reported first.
 */
package app.stream.report

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import app.live.log.Logger2
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import java.util.concurrent.ConcurrentHashMap

object ThunderReportUtil {
    const val TAG = "SMThunderReportUtil"

    /**
     * Value of Message.what for the per-uid play timers. Each message carries that uid's UidToken
     * as obj.
     */
    const val MSG_TIMEOUT = 0x0002

    const val REPORT_ID = 50333
    /**
     * JOIN_KEY is the only key written to joinTimes. LIVE_ROOM_TIMEOUT is the stage TimeoutHandler
     * sends for both of its timeout reports.
     */
    const val JOIN_KEY = "hasJoin"
    const val LIVE_ROOM_TIMEOUT = "live_room_timeout"

    /**
     * Stage sent with every from 1 (success) report; from 2 reports send a bucket name instead.
     */
    private const val DEFAULT_STAGE = "0"

    /**
     * Holds a start stamp for StartFunction, StopFunction and ResumeFunction. Each entry is removed once reported, so every
     * start reports at most once.
     */
    val functionTimes: ConcurrentHashMap<ThunderFunction, Long> = ConcurrentHashMap()
    /**
     * Per-uid play state. The first of CallStopRemoteVideoStreamByFalse or
     * CallSetRemoteVideoCanvas creates it, and the second arms the timer. It is removed by a
     * report, a timeout, seatIndex -1, ResetFunction or leaving the room.
     */
    val remoteStreamStates = ConcurrentHashMap<String, StreamState>()
    /**
     * Per-uid guard set to true when CallStopRemoteVideoStreamByFalse arms a timer, so a repeat of
     * that call does not restamp startTime.
     */
    private val uidReported = ConcurrentHashMap<String, Boolean>()
    /**
     * Holds the join stamp under JOIN_KEY. It is written by IdleFunction and consumed by
     * calculateJoinYLKToThunderPlay or TimeoutHandler.
     */
    val joinTimes = ConcurrentHashMap<String, Long>()


    /**
     * Both are assigned only inside getHandler; every other method reaches them through
     * getHandler.
     */
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler

    /**
     * These paths are built once, when the object is first touched, so Env.getInstance().appInfo
     * must already be set by then.
     */
    private val joinRoomPath = "${getAppId()}/android/live/joinroom"
    private val startVideoPath = "${getAppId()}/android/live/startlive/video"
    private val startAudioPath = "${getAppId()}/android/live/startlive/audio"
    val thunderPlayPath = "${getAppId()}/android/live/thunderplay"
    val ylkJoinThunderPlayPath = "${getAppId()}/android/live/ylk_join_thunderplay"


    /**
     * Reports remote play time for one uid, measured from the startTime stamped when its timer was
     * armed. An entry whose startTime is -1 is skipped. from 1 reports with DEFAULT_STAGE, and
     * from 2 reports with a bucket. Both remove the entry and cancel that uid's timer; any other
     * from value leaves the entry but still cancels the timer.
     */
    private fun calculateThunderPlay(uid: String, from: Int) {
        if (remoteStreamStates.containsKey(uid)) {
            remoteStreamStates[uid]?.let {
                val startTime = it.startTime
                if (startTime != -1L) {
                    val spendTime = System.currentTimeMillis() - startTime
                    Logger2.info(
                        TAG,
                        "calculateThunderPlay [from : $from] [uid = $uid ] [spendTime - $spendTime ] [threadName: ${Thread.currentThread().name}]"
                    )
                    when (from) {
                        1 -> {
                            WellatoReporter.reportReturnCode(
                                REPORT_ID,
                                thunderPlayPath,
                                spendTime,
                                DEFAULT_STAGE
                            )
                            remoteStreamStates.remove(uid)
                        }
                        2 -> {
                            // The when checks its ranges in order, so a boundary value takes the
                            // lower bucket. For example, 3000 ms is 3.0 s and gives
                            // "stop_thunder_player_0_3", and 4500 ms is 4.5 s and gives "_3_6". A
                            // negative spendTime matches no range and gives "_10_".
                            val spendTimeSeconds = spendTime / 1000.00F
                            val stage = when {
                                spendTimeSeconds in 0F..3F -> {
                                    "stop_thunder_player_0_3"
                                }
                                spendTimeSeconds in 3F..6F -> {
                                    "stop_thunder_player_3_6"
                                }
                                spendTimeSeconds in 6F..10F -> {
                                    "stop_thunder_player_6_10"
                                }
                                else -> {
                                    "stop_thunder_player_10_"
                                }
                            }

                            WellatoReporter.reportReturnCode(REPORT_ID, thunderPlayPath, spendTime, stage)
                            // Resets the guard so a later stop-by-false for this uid can arm a new
                            // timer.
                            uidReported[uid] = false
                            remoteStreamStates.remove(uid)
                        }
                    }

                    // Each uid's timeout messages carry that uid's own token, and removeMessages
                    // matches obj by identity. So this cancels only the pending MSG_TIMEOUT
                    // messages for this uid.
                    getHandler()?.removeMessages(MSG_TIMEOUT, tokenFor(uid))
                }
            }
        }
    }

    /**
     * Reports the time from the StartFunction stamp to the join outcome. from 1 comes from
     * onJoinRoomSuccess; from 2 comes from a reset or leave, bucketed as "leave_room_*". Both
     * branches remove the stamp, so one start yields at most one report.
     */
    private fun calculateJoinThunderRoomTime(from: Int) {
        if (functionTimes.containsKey(ThunderFunction.StartFunction)) {
            val startJoinTime = functionTimes[ThunderFunction.StartFunction] ?: return
            val spendTime = System.currentTimeMillis() - startJoinTime
            Logger2.info(
                TAG,
                "calculateJoinThunderRoomTime [from : $from ] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
            )
            when (from) {
                1 -> {
                    WellatoReporter.reportReturnCode(
                        REPORT_ID,
                        joinRoomPath,
                        spendTime,
                        DEFAULT_STAGE
                    )
                    functionTimes.remove(ThunderFunction.StartFunction)
                }
                2 -> {
                    val spendTimeSeconds = spendTime / 1000.00F
                    // For example, a leave 7200 ms after start is 7.2 s and reports
                    // "leave_room_6_10". Exactly 6.0 s falls in "leave_room_3_6", because that
                    // range is tested first.
                    val stage = when {
                        spendTimeSeconds in 0F..3F -> {
                            "leave_room_0_3"
                        }
                        spendTimeSeconds in 3F..6F -> {
                            "leave_room_3_6"
                        }
                        spendTimeSeconds in 6F..10F -> {
                            "leave_room_6_10"
                        }
                        else -> {
                            "leave_room_10_"
                        }
                    }

                    WellatoReporter.reportReturnCode(REPORT_ID, joinRoomPath, spendTime, stage)
                    functionTimes.remove(ThunderFunction.StartFunction)
                }
            }
        }
    }

    /**
     * The start stamp here is the one recorded for StopFunction. from 1 comes from the first local
     * video frame being sent. from 2 comes from PauseFunction, ResetFunction or leaving the room,
     * bucketed as "stop_live_video_*".
     */
    private fun calculateStartLocalVideoTime(from: Int) {
        if (functionTimes.containsKey(ThunderFunction.StopFunction)) {
            val stopLiveVideoTime = functionTimes[ThunderFunction.StopFunction] ?: return
            val spendTime = System.currentTimeMillis() - stopLiveVideoTime
            Logger2.info(
                TAG,
                "calculateStartLocalVideoTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
            )
            when (from) {
                1 -> {
                    WellatoReporter.reportReturnCode(
                        REPORT_ID,
                        startVideoPath,
                        spendTime,
                        DEFAULT_STAGE
                    )
                    functionTimes.remove(ThunderFunction.StopFunction)
                }
                2 -> {
                    val spendTimeSeconds = spendTime / 1000.00F
                    val stage = when {
                        spendTimeSeconds in 0F..3F -> {
                            "stop_live_video_0_3"
                        }
                        spendTimeSeconds in 3F..6F -> {
                            "stop_live_video_3_6"
                        }
                        spendTimeSeconds in 6F..10F -> {
                            "stop_live_video_6_10"
                        }
                        else -> {
                            "stop_live_video_10_"
                        }
                    }

                    WellatoReporter.reportReturnCode(REPORT_ID, startVideoPath, spendTime, stage)
                    functionTimes.remove(ThunderFunction.StopFunction)
                }
            }
        }
    }

    /**
     * The start stamp here is the one recorded for ResumeFunction. from 1 comes from the first
     * local audio frame being sent. from 2 comes from DestroyFunction or a reset or leave,
     * bucketed as "stop_live_audio_*".
     */
    private fun calculateStartLocalAudioTime(from: Int) {
        if (functionTimes.containsKey(ThunderFunction.ResumeFunction)) {
            val resumeLiveTime = functionTimes[ThunderFunction.ResumeFunction] ?: return
            val spendTime = System.currentTimeMillis() - resumeLiveTime
            Logger2.info(
                TAG,
                "calculateStartLocalAudioTime [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
            )
            when (from) {
                1 -> {
                    WellatoReporter.reportReturnCode(
                        REPORT_ID,
                        startAudioPath,
                        spendTime,
                        DEFAULT_STAGE
                    )
                    functionTimes.remove(ThunderFunction.ResumeFunction)
                }
                2 -> {
                    val spendTimeSeconds = spendTime / 1000.00F
                    val stage = when {
                        spendTimeSeconds in 0F..3F -> {
                            "stop_live_audio_0_3"
                        }
                        spendTimeSeconds in 3F..6F -> {
                            "stop_live_audio_3_6"
                        }
                        spendTimeSeconds in 6F..10F -> {
                            "stop_live_audio_6_10"
                        }
                        else -> {
                            "stop_live_audio_10_"
                        }
                    }

                    WellatoReporter.reportReturnCode(REPORT_ID, startAudioPath, spendTime, stage)
                    functionTimes.remove(ThunderFunction.ResumeFunction)
                }
            }
        }
    }

    /**
     * JOIN_KEY is stamped by IdleFunction in handleJoinYLKStatus. from 1 reports the first remote play;
     * from 2 reports a stop or leave, bucketed by seconds.
     */
    private fun calculateJoinYLKToThunderPlay(from: Int) {
        // The join stamp is not tied to any uid, so the first remote play of any uid, or the first
        // stop-by-true, consumes it.
        if (joinTimes.containsKey(JOIN_KEY)) {
            val joinYlkToThunderPlay = joinTimes[JOIN_KEY] ?: return
            val spendTime = System.currentTimeMillis() - joinYlkToThunderPlay
            Logger2.info(
                TAG,
                "calculateJoinYLKToThunderPlay [from : $from] [spendTime - $spendTime] [threadName: ${Thread.currentThread().name}]"
            )
            when (from) {
                1 -> {
                    WellatoReporter.reportReturnCode(
                        REPORT_ID,
                        ylkJoinThunderPlayPath,
                        spendTime,
                        DEFAULT_STAGE
                    )
                    joinTimes.remove(JOIN_KEY)
                }
                2 -> {
                    val spendTimeSeconds = spendTime / 1000.00F
                    val stage = when {
                        spendTimeSeconds in 0F..3F -> {
                            "stop_thunder_player_0_3"
                        }
                        spendTimeSeconds in 3F..6F -> {
                            "stop_thunder_player_3_6"
                        }
                        spendTimeSeconds in 6F..10F -> {
                            "stop_thunder_player_6_10"
                        }
                        else -> {
                            "stop_thunder_player_10_"
                        }
                    }

                    WellatoReporter.reportReturnCode(REPORT_ID, ylkJoinThunderPlayPath, spendTime, stage)
                    joinTimes.remove(JOIN_KEY)
                }
            }
        }
    }


    /**
     * Work is only posted; if getHandler returns null, the record is dropped without running.
     */
    fun recordThunderFunction(function: ThunderFunction) {
        getHandler()?.post {
            handleThunderFunction(function)
        }
    }


    /**
     * Runs on the handler thread. Start-type functions only stamp times, while Pause, Destroy and
     * the stop-by-true call close a pending timing with from 2. ThunderFunction values not listed
     * here are ignored.
     */
    private fun handleThunderFunction(function: ThunderFunction) {
        when (function) {
            ThunderFunction.StartFunction -> {
                Logger2.info(
                    TAG,
                    "init ThunderReport"
                )
                // eventListener is passed to ThunderManager here, on each StartFunction record, before the
                // join start time is stamped.
                ThunderManager.getInstance().registerThunderEventListener(eventListener)
                val currentTime = System.currentTimeMillis()
                Logger2.info(
                    TAG,
                    "recordCallThunderFunction function : $function - $currentTime"
                )
                // A repeated StartFunction overwrites the stamp, so the join time is measured from
                // the latest start.
                functionTimes[function] = currentTime
            }
            ThunderFunction.StopFunction -> {
                val currentTime = System.currentTimeMillis()
                Logger2.info(
                    TAG,
                    "recordCallThunderFunction function : $function - $currentTime"
                )
                functionTimes[function] = currentTime
            }
            // Closes the StopFunction timing as a stop, because no first video frame was reported
            // before the pause.
            ThunderFunction.PauseFunction -> {
                calculateStartLocalVideoTime(2)
            }
            ThunderFunction.ResumeFunction -> {
                val currentTime = System.currentTimeMillis()
                Logger2.info(
                    TAG,
                    "recordCallThunderFunction function : $function - $currentTime"
                )
                functionTimes[function] = currentTime
            }
            // Closes the ResumeFunction timing as a stop.
            ThunderFunction.DestroyFunction -> {
                Logger2.info(
                    TAG,
                    "recordCallThunderFunction function : $function "
                )
                calculateStartLocalAudioTime(2)
            }
            is ThunderFunction.CallStopRemoteVideoStreamByFalse -> {
                // If this uid has no state yet, the else branch only records stopFlag and waits
                // for the canvas call to arm the timer.
                if (remoteStreamStates.containsKey(function.uid)) {
                    val rssasc = remoteStreamStates[function.uid]
                    rssasc?.also {
                        it.stopFlag = true

                        // With no canvas yet, the timer is not armed; handleSetRemoteVideoCanvas
                        // arms it once it sets playFlag.
                        if (!it.playFlag) {
                            return
                        }

                        // A true entry means a timer was already armed for this uid, so a repeated
                        // call does not restart it. calculateThunderPlay(from 2) resets the entry
                        // to false, and seatIndex -1, ResetFunction or leave-room remove it.
                        if (uidReported.containsKey(function.uid) && uidReported[function.uid] == true) {
                            return
                        }

                        val currentTime = System.currentTimeMillis()
                        Logger2.info(
                            TAG,
                            "CallStopRemoteVideoStreamByFalse [uid : ${function.uid} ] + [ time - $currentTime ] "
                        )
                        // Play time and timeout are both measured from this stamp. For example, a
                        // canvas call followed by this call 2 s later measures from the second
                        // call.
                        remoteStreamStates[function.uid]?.startTime = currentTime
                        // msg.obj is this uid's own token. TimeoutHandler reads token.uid when
                        // the message is delivered, so it sees this uid.
                        val timeoutMessage = getHandler()?.obtainMessage()
                        timeoutMessage?.let { msg ->
                            msg.obj =
                                tokenFor(function.uid)
                            msg.what = MSG_TIMEOUT
                        }
                        uidReported[function.uid] = true
                        // Delay is 60 * 1000 = 60000 ms. If no play report for this uid cancels it
                        // first, TimeoutHandler reports LIVE_ROOM_TIMEOUT.
                        timeoutMessage?.let { getHandler()?.sendMessageDelayed(it, 60 * 1000) }
                    }
                } else {
                    val newState = StreamState()
                    newState.stopFlag = true
                    Logger2.info(
                        TAG,
                        "CallStopRemoteVideoStreamByFalse create new rssasc[uid : ${function.uid} ] [rssasc: $newState]"
                    )
                    remoteStreamStates[function.uid] = newState
                }
            }
            is ThunderFunction.CallStopRemoteVideoStreamByTrue -> {
                // A stop-by-true closes both this uid's play timing and the shared join-to-play
                // timing as stops.
                calculateThunderPlay(function.uid, 2)
                calculateJoinYLKToThunderPlay(2)
            }
            is ThunderFunction.CallSetRemoteVideoCanvas -> {
                handleSetRemoteVideoCanvas(function)
            }
            else -> {
            }
        }
    }

    /**
     * Mirrors the stop-by-false branch with the flags swapped: this call sets playFlag and arms
     * the timer only once stopFlag is already set. The type check repeats the parameter type, so
     * the body always runs.
     */
    private fun handleSetRemoteVideoCanvas(function: ThunderFunction.CallSetRemoteVideoCanvas) {
        if (function is ThunderFunction.CallSetRemoteVideoCanvas) {
            val uid = function.uid
            val seatIndex = function.seatIndex
            // seatIndex -1 drops all per-uid state without reporting. A timer already armed still
            // fires, but TimeoutHandler then finds no entry for this uid.
            if (seatIndex == -1) {
                uidReported.remove(uid)
                remoteStreamStates.remove(uid)
                return
            }
            if (remoteStreamStates.containsKey(uid)) {
                val rssasc = remoteStreamStates[uid]
                rssasc?.also {
                    it.playFlag = true

                    if (!it.stopFlag) {
                        return
                    }

                    // Unlike the stop-by-false path, this path reads the guard but never sets it
                    // to true.
                    if (uidReported.containsKey(uid) && uidReported[uid] == true) {
                        return
                    }

                    val currentTime = System.currentTimeMillis()
                    Logger2.info(
                        TAG,
                        "handleSetRemoteVideoCanvas [function : $function] " +
                                "[uid : ${function.uid} ] + [seatIndex: $seatIndex ][ time - $currentTime ] "
                    )
                    remoteStreamStates[function.uid]?.startTime = currentTime
                    val timeoutMessage = getHandler()?.obtainMessage()
                    timeoutMessage?.let { msg ->
                        msg.obj =
                            tokenFor(function.uid)
                        msg.what = MSG_TIMEOUT
                    }

                    // The same 60000 ms timer as in the stop-by-false path, carrying the same
                    // per-uid token.
                    timeoutMessage?.let { getHandler()?.sendMessageDelayed(it, 60 * 1000) }
                }
            } else {
                // First call for this uid: it only records playFlag, and a later stop-by-false
                // arms the timer.
                val newState = StreamState()
                newState.playFlag = true
                Logger2.info(
                    TAG,
                    "handleSetRemoteVideoCanvas create new rssasc[uid : ${function.uid} ] [rssasc: $newState]"
                )
                remoteStreamStates[uid] = newState
            }
        }
    }

    /**
     * Posted to the same handler as recordThunderFunction, so join status and function records are
     * handled in the order they are posted.
     */
    fun recordJoinYLKStatus(function: ThunderFunction) {
        getHandler()?.post {
            handleJoinYLKStatus(function)
        }
    }

    private fun handleJoinYLKStatus(function: ThunderFunction) {
        Logger2.info(TAG, "thunder setJoinYLKStatus($function)")
        when (function) {
            ThunderFunction.IdleFunction -> {
                // A repeated IdleFunction overwrites the stamp, so join-to-play time is measured
                // from the latest one.
                joinTimes[JOIN_KEY] = System.currentTimeMillis()
            }
            ThunderFunction.ResetFunction -> {
                // Closes every open timing as a stop before wiping all maps. For remote play, only
                // an entry keyed "-1" is reported. Unlike clearAllState, the JOIN_KEY stamp is
                // cleared here without a report.
                calculateJoinThunderRoomTime(2)
                calculateStartLocalVideoTime(2)
                calculateStartLocalAudioTime(2)
                calculateThunderPlay("-1", 2)
                remoteStreamStates.clear()
                uidReported.clear()
                functionTimes.clear()
                joinTimes.clear()
            }
            else -> {

            }
        }
    }


    /**
     * Registered with ThunderManager on each StartFunction record. Each callback posts its work to
     * the handler, so reporting runs on the same thread as the record methods.
     */
    private val eventListener = object : AbscThunderEventListener() {

        private fun reportJoinSuccess() {
            calculateJoinThunderRoomTime(1)
        }

        private fun reportFirstVideoSent() {
            calculateStartLocalVideoTime(1)
        }

        private fun reportFirstAudioSent() {
            calculateStartLocalAudioTime(1)
        }

        private fun reportRemoteVideoPlay(uid: String?) {
            calculateThunderPlay(uid ?: "-1", 1)
            calculateJoinYLKToThunderPlay(1)
        }

        // Reports every pending timing as a stop with from 2, then empties all four maps. Any
        // start still open after a leave is therefore reported once and not carried into the next
        // room.
        private fun clearAllState() {
            calculateJoinThunderRoomTime(2)
            calculateStartLocalVideoTime(2)
            calculateStartLocalAudioTime(2)
            calculateThunderPlay("-1", 2)
            calculateJoinYLKToThunderPlay(2)
            remoteStreamStates.clear()
            uidReported.clear()
            functionTimes.clear()
            joinTimes.clear()
        }


        override fun onJoinRoomSuccess(roomName: String?, uid: String?, elapsed: Int) {
            super.onJoinRoomSuccess(roomName, uid, elapsed)

            getHandler()?.post {
                reportJoinSuccess()
            }
        }

        override fun onFirstLocalVideoFrameSent(elapsed: Int) {
            super.onFirstLocalVideoFrameSent(elapsed)
            getHandler()?.post {
                reportFirstVideoSent()
            }
        }

        override fun onFirstLocalAudioFrameSent(elapsed: Int) {
            super.onFirstLocalAudioFrameSent(elapsed)
            getHandler()?.post {
                reportFirstAudioSent()
            }
        }

        override fun onRemoteVideoPlay(uid: String?, width: Int, height: Int, elapsed: Int) {
            super.onRemoteVideoPlay(uid, width, height, elapsed)
            getHandler()?.post {
                // A null uid becomes "-1", which matches only a state stored under that key. The
                // join-to-play timing is reported in either case.
                reportRemoteVideoPlay(uid)
            }
        }

        override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
            super.onLeaveRoom(stats)
            getHandler()?.post {
                clearAllState()
            }
            // removeMessages with only a what value cancels the timers of every uid. It runs right
            // away on the calling thread, before the posted clearAllState runs.
            getHandler()?.removeMessages(MSG_TIMEOUT)
        }
    }

    /**
     * Read once for each path field during object initialisation.
     */
    private fun getAppId(): String {
        return Env.getInstance().appInfo.appId.toString()
    }

    /**
     * Creates the handler lazily. It prefers the thread from Env.getInstance().handlerThread while that thread is
     * alive; otherwise it starts its own thread.
     */
    private fun getHandler(): Handler? {
        // After the first call succeeds, the same Handler is returned every time. If the chosen
        // thread has no looper, the method returns null and leaves handler unset, and a later call
        // retries with the thread already stored.
        if (!this::handler.isInitialized) {
            if (!this::handlerThread.isInitialized) {
                val outerHandlerThread = Env.getInstance().handlerThread

                if (outerHandlerThread == null || !outerHandlerThread.isAlive) {
                    val selfHandlerThread = HandlerThread("SMThunderReportUtil")
                    Logger2.info(TAG, "getHandler use self handlerThread")
                    handlerThread = selfHandlerThread
                    selfHandlerThread.start()
                } else {
                    Logger2.info(TAG, "getHandler use outerHandlerThread")
                    handlerThread = outerHandlerThread
                }
            }

            // The handler is a TimeoutHandler, so the posted runnables and the MSG_TIMEOUT
            // messages share one looper.
            handler = handlerThread.looper?.let { looper ->
                TimeoutHandler(looper)
            } ?: return null
        }
        return handler
    }

    /**
     * Keeps one UidToken per uid, so every timer for a uid carries the same object.
     */
    private val timeoutTokens = ConcurrentHashMap<String, UidToken>()

    /**
     * getOrPut returns the stored token when one exists. removeMessages matches obj by identity,
     * so cancellation depends on reusing this same instance.
     */
    private fun tokenFor(uid: String): UidToken =
        timeoutTokens.getOrPut(uid) { UidToken().also { it.uid = uid } }

    // Reports streams that did not start playing within the timeout.
    class TimeoutHandler(looper: Looper) : Handler(looper) {
        /**
         * Handles the posted runnables and the MSG_TIMEOUT messages on the same thread. A timeout
         * reports the uid's play time and the join-to-play time with the LIVE_ROOM_TIMEOUT stage,
         * then removes both entries.
         */
        override fun handleMessage(msg: Message) {
            Logger2.info(
                TAG,
                "handleMessage ${msg.what} - $msg"
            )
            if (msg.what == MSG_TIMEOUT) {
                // The uid comes from the token, not from shared state, so each message reports the
                // uid it was armed for.
                val uid = (msg.obj as? UidToken)?.uid
                if (remoteStreamStates.containsKey(uid)) {
                    val state = remoteStreamStates[uid] ?: return
                    val startTime = state.startTime
                    // A startTime of -1 means no timer was stamped for this state, so nothing is
                    // reported.
                    if (startTime == -1L) {
                        return
                    }
                    val spendTime = System.currentTimeMillis() - startTime
                    Logger2.info(
                        TAG,
                        "handleMessage [uid = $uid ], [timeOut: $spendTime ]"
                    )
                    WellatoReporter.reportReturnCode(
                        REPORT_ID,
                        thunderPlayPath,
                        spendTime,
                        LIVE_ROOM_TIMEOUT
                    )

                    remoteStreamStates.remove(uid)
                }

                // Any uid's timeout also consumes the shared join stamp, so later play or stop
                // calls find no JOIN_KEY and report nothing on that path.
                if (joinTimes.containsKey(JOIN_KEY)) {
                    joinTimes[JOIN_KEY]?.let {
                        val joinYlkToThunderPlay = it
                        val spendTime = System.currentTimeMillis() - joinYlkToThunderPlay
                        Logger2.info(
                            TAG,
                            "handleMessage anchor_thunder_play_timeout [ spendTime - $spendTime ]"
                        )
                        WellatoReporter.reportReturnCode(
                            REPORT_ID,
                            ylkJoinThunderPlayPath,
                            spendTime,
                            LIVE_ROOM_TIMEOUT
                        )
                        joinTimes.remove(JOIN_KEY)
                    }
                }
            }
        }

    }

}

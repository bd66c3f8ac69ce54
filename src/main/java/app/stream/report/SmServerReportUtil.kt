/*
 * Turns stream-protocol request events into return-code reports sent through WellatoReporter under
 * one report id. Each report is tagged with a URI built from the app id plus a fixed path. Callers
 * call recordTimeByOpId when a request goes out, which stores a start time per opId and a repeat
 * count per response type. reportSuccess or reportFailed later read both values to compute the
 * elapsed time and return codes, then drop the type's count. Per-channel flags decide which
 * line-address URIs get reported, and a LiveEventHandler on the current YLKLive clears all of this
 * state on each join and leave.
 */
package app.stream.report

import android.util.SparseArray
import logging.LogRegistry as Logger
import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.model.LiveEventHandler
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamPcdnMgr
import tv.athena.live.streambase.services.base.LaunchFailure

/**
 * A process-wide singleton; reportSuccess, reportFailed and recordTimeByOpId lock on it while they
 * touch the shared maps.
 */
object SmServerReportUtil {
    /**
     * 上报ID
     */
    private const val REPORT_ID = 50436

    private const val KEY_URI_CODE = "uriCode"

    private const val KEY_RET_CODE = "report_ret_code"

    private const val TIMEOUT_RET_CODE = "7000100"

    const val TAG = "SMServerReportUtil"

    private var joined = false

    /**
     * Channel from the last join success, compared by updateSameChannel; null before any join and
     * after a leave.
     */
    private var channel: Channel? = null

    /**
     * True when updateSameChannel found a channel matching the joined one; it makes the
     * line-address failure path also report code "2".
     */
    private var hasReceiveBackUpLine = false

    /**
     * Set from outside through setUserSelectStreamLineFlag; it sends line-address reports to the
     * user-click URI instead of the broadcast URI.
     */
    private var isUserSelectStreamLine = false

    /**
     * Makes sure the join-channel line-address URI is reported at most once per join, by whichever
     * of the line-address success or failure paths runs first.
     */
    private var hasReported = false

    /**
     * The YLKLive that currently carries eventHandler, kept so the handler can be detached when a
     * newer instance is created.
     */
    private var ylkLive: YLKLive? = null

    /**
     * Request start time in epoch milliseconds, keyed by opId; written by recordTimeByOpId and
     * read to compute elapsed time.
     */
    private val recordTime = SparseArray<Long>()

    /**
     * Keyed by response class name. It holds 0 after the first recordTimeByOpId for that type and
     * grows by one on each further call until reportSuccess or reportFailed removes it. The
     * type-specific reports only fire while a key is present.
     */
    private val retryTimes = HashMap<String, Long>()

    private val eventHandler = object : LiveEventHandler {
        // Resets every flag and both maps, so counts and timings from an earlier channel never
        // carry over into the new one.
        override fun onJoinSuccess(channel: Channel?) {
            Logger.info("$TAG", "onJoinSuccess($channel)")
            SmServerReportUtil.channel = channel
            joined = true
            hasReported = false
            hasReceiveBackUpLine = false
            isUserSelectStreamLine = false
            recordTime.clear()
            retryTimes.clear()
        }

        // The same reset as a join, and it also forgets the channel, so updateSameChannel then
        // compares against null.
        override fun onLeave() {
            Logger.info("$TAG", "onLeave()")
            channel = null
            joined = false
            hasReported = false
            hasReceiveBackUpLine = false
            isUserSelectStreamLine = false
            recordTime.clear()
            retryTimes.clear()
        }

        override fun onChannelChanged(channel: Channel?) {}

        override fun onJoinFailed(code: Int, message: String?) {}
    }

    /**
     * Runs when the object is first touched, so from then on the handler follows each YLKLive that
     * is created.
     */
    init {
        YLKEngine.getInstance().addCreateYLKLiveListener {
            onYlkLiveCreated(it)
        }
    }

    private fun onYlkLiveCreated(newLive: YLKLive?) {
        Logger.info(TAG, "init: on ylkLive create, cur ylkLive:$ylkLive")
        // Detaching from the previous instance first stops it from delivering join and leave
        // events alongside the new one.
        ylkLive?.run {
            removeEventHandler(eventHandler)
        }
        ylkLive = newLive
        newLive?.addEventHandler(eventHandler)
    }

    /**
     * Picks the report URI and result code by comparing the given class with the class of a fresh
     * instance of each known response type; rsp is only cast, never used to choose. When rsp is
     * null, as on a timeout, only the URI is filled in. An unknown type yields an empty map, so
     * callers return early. Example: a StartStreamResp with resultCode 3 gives the start-stream
     * URI and code "3".
     */
    private fun <T : MessageNano?> buildReportParams(rsp: T?, type: Class<T>): Map<String, String> {
        val rsps = HashMap<String, String>()
        var rspResultCode: Int? = null
        if (type == StreamAnchor2CThunder.GetStreamConfigResp()::class.java) {
            rsps[KEY_URI_CODE] = getStreamConfigUri
            rspResultCode = (rsp as? StreamAnchor2CThunder.GetStreamConfigResp)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamAnchor2CThunder.StartStreamResp()::class.java) {
            rsps[KEY_URI_CODE] = startStreamUri
            rspResultCode = (rsp as? StreamAnchor2CThunder.StartStreamResp)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamAnchor2CThunder.StopStreamResp()::class.java) {
            rsps[KEY_URI_CODE] = stopStreamUri
            rspResultCode = (rsp as? StreamAnchor2CThunder.StopStreamResp)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamAnchor2CThunder.StreamHeartBeatResp()::class.java) {
            rsps[KEY_URI_CODE] = streamHeartBeatUri
            rspResultCode = (rsp as? StreamAnchor2CThunder.StreamHeartBeatResp)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelStreamsQueryResponse()::class.java) {
            rsps[KEY_URI_CODE] = channelStreamsQueryUri
            rspResultCode = (rsp as? StreamCliMsg2CThunder.ChannelStreamsQueryResponse)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelStreamsUpdateResponse()::class.java) {
            rsps[KEY_URI_CODE] = channelStreamsUpdateUri
            rspResultCode = (rsp as? StreamCliMsg2CThunder.ChannelStreamsUpdateResponse)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse()::class.java) {
            rsps[KEY_URI_CODE] = channelGearLineInfoQueryUri
            rspResultCode = (rsp as? StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse()::class.java) {
            rsps[KEY_URI_CODE] = channelCdnPlayInfoReportUri
            rspResultCode = (rsp as? StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse)?.resultCode
            rspResultCode?.run {
                rsps[KEY_RET_CODE] = this.toString()
            }
        } else if (type == StreamPcdnMgr.GetPCDNLineInfoResp()::class.java) {
            // The PCDN response carries its code in ret rather than in resultCode.
            val getPcdnLineInfoResp = rsp as? StreamPcdnMgr.GetPCDNLineInfoResp
            rsps[KEY_URI_CODE] = getPcdnLineInfoUri
            getPcdnLineInfoResp?.let {
                rsps[KEY_RET_CODE] = it.ret.toString()
            }
        }
        return rsps
    }

    /***
     * 记录 fetchLineAddr failed 信息
     */
    private fun <T : MessageNano?> reportFetchLineAddrFailed(type: Class<T>) {
        // Only the line-info query response is tracked here; any other type returns at once.
        if (type != StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java) return
        // A missing key means recordTimeByOpId never ran for this type or its count was already
        // removed, so nothing is reported.
        if (retryTimes.containsKey(type.name)) {
            val uriCode = joinChanFetchLineaddrUri
            var reportRetCode = retryTimes[type.name]
            Logger.info(TAG, "reportFetchLineAddrFailed retryTimes : $reportRetCode")

            // The first failure after a join reports the join-channel URI with "-1", plus a second
            // report with "2" when a backup line was seen.
            if (!hasReported) {
                WellatoReporter.reportReturnCode(REPORT_ID, uriCode, 0, "-1")
                if (hasReceiveBackUpLine) {
                    Logger.info(TAG, "reportFetchLineAddrFailed hasReceiveBackUpLine [ uriCode: $uriCode ] [ reportRetCode : 2] ")
                    WellatoReporter.reportReturnCode(REPORT_ID, uriCode, 0, "2")
                }
                hasReported = true
            }
            // The follow-up report: a user-picked line always gets "-1" on the user-click URI.
            // Otherwise the broadcast URI gets "2" only when a backup line was seen and the count
            // is exactly 2; in every other case it gets "-1".
            if (isUserSelectStreamLine) {
                Logger.info(TAG, "reportFetchLineAddrFailed isUserSelectStreamLine [ uriCode: $userClickFetchLineaddrUri ] [ reportRetCode : -1] ")
                WellatoReporter.reportReturnCode(REPORT_ID, userClickFetchLineaddrUri, 0, "-1")
            } else if (hasReceiveBackUpLine && reportRetCode!!.toString() == "2") {
                WellatoReporter.reportReturnCode(REPORT_ID, broadcastFetchLineaddrUri, 0, "2")
            } else {
                WellatoReporter.reportReturnCode(REPORT_ID, broadcastFetchLineaddrUri, 0, "-1")
            }
        }
    }

    /**
     * 单个请求上报
     */
    private fun <T : MessageNano> reportSingleRequest(rsp: T, opId: Int) {
        // Generic report that runs for every successful response of a known type, whatever the
        // repeat counts are.
        val params = buildReportParams(rsp, rsp.javaClass)
        val uriCode = params[KEY_URI_CODE] ?: return
        var reportRetCode = params[KEY_RET_CODE]
        // Zero or a missing code stays "0"; any other code gets the prefix, so resultCode 5
        // becomes "90000005" and -1 becomes "9000000-1".
        reportRetCode = if (reportRetCode == null || reportRetCode == "0") {
            "0"
        } else {
            "9000000$reportRetCode"
        }
        // Elapsed time falls back to 0 when no start time was recorded for this opId.
        var costTime = 0L
        recordTime[opId]?.run {
            costTime = System.currentTimeMillis() - this
        }
        Logger.info(TAG, "reportSingeRequest [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] [ costTime : $costTime]")
        WellatoReporter.reportReturnCode(REPORT_ID, uriCode, costTime, reportRetCode)
    }

    /**
     * 超时
     */
    private fun <T : MessageNano?> reportTimeout(reason: LaunchFailure, type: Class<T>) {
        // Only request timeouts are reported here; other failure reasons send no generic report.
        if (reason == LaunchFailure.RequestTimeout) {
            // Passing null makes buildReportParams return just the URI for the type, with no code.
            val params = buildReportParams<T>(null, type)
            val uriCode = params[KEY_URI_CODE] ?: return
            Logger.info(TAG, "reportTimeOut [ uriCode: $uriCode ] [ reportRetCode : $TIMEOUT_RET_CODE] ")
            WellatoReporter.reportReturnCode(REPORT_ID, uriCode, 0, TIMEOUT_RET_CODE)
        }
    }

    /**
     * 查询stream request failed
     */
    private fun <T : MessageNano?> reportStreamQueryFailed(type: Class<T>) {
        // A query failure reports "-1" on the join-channel streams URI; the repeat count is only
        // logged.
        if (type != StreamCliMsg2CThunder.ChannelStreamsQueryResponse::class.java) return
        if (retryTimes.containsKey(type.name)) {
            val reportRetCode = (retryTimes[type.name] ?: 0L).toString()
            Logger.info(TAG, "reportStreamQueryRequestFailed [ uriCode: $joinChanFetchStreamsUri ] [ reportRetCode : $reportRetCode] ")
            WellatoReporter.reportReturnCode(REPORT_ID, joinChanFetchStreamsUri, 0, "-1")
        }
    }

    /**
     * 查询stream request success
     */
    private fun <T : MessageNano?> reportStreamQuerySuccess(opId: Int, type: Class<T>) {
        if (type != StreamCliMsg2CThunder.ChannelStreamsQueryResponse::class.java) return
        if (retryTimes.containsKey(type.name)) {
            // Expects recordTimeByOpId to have stored a start time for this opId.
            val costTime = System.currentTimeMillis() - recordTime[opId]
            // The reported code is the repeat count itself, e.g. "0" on the first attempt and "2"
            // after two repeats.
            val reportRetCode = (retryTimes[type.name] ?: 0L).toString()
            Logger.info(TAG, "reportStreamQueryRequestSuccess [ uriCode: $joinChanFetchStreamsUri ] [ reportRetCode : $reportRetCode] [ costTime : " + costTime + "]")
            WellatoReporter.reportReturnCode(REPORT_ID, joinChanFetchStreamsUri, costTime, reportRetCode)
        }
    }

    /**
     * 更新 stream request failed
     */
    private fun <T : MessageNano?> reportStreamUpdateFailed(type: Class<T>) {
        // An update failure always reports "-1" on the broadcast streams URI, as long as a count
        // is present.
        if (type != StreamCliMsg2CThunder.ChannelStreamsUpdateResponse::class.java) return
        if (retryTimes.containsKey(type.name)) {
            Logger.info(TAG, "reportStreamUpdateRequestFailed [ uriCode: $broadcastFetchStreamsUri ] [ reportRetCode : -1 ")
            WellatoReporter.reportReturnCode(REPORT_ID, broadcastFetchStreamsUri, 0, "-1")
        }
    }

    /**
     * 更新 stream request success
     */
    fun <T : MessageNano?> reportStreamUpdateSuccess(opId: Int, type: Class<T>) {
        // Public, so it can be called directly as well as from reportSuccess; it follows the same
        // rules in both cases.
        if (type != StreamCliMsg2CThunder.ChannelStreamsUpdateResponse::class.java) return
        if (retryTimes.containsKey(type.name)) {
            val costTime = System.currentTimeMillis() - recordTime[opId]
            var reportRetCode = (retryTimes[type.name] ?: 0L).toString()
            // Turns the count into a flag: "0" for a first-try success and "1" for any repeat, so
            // a count of 3 reports "1".
            reportRetCode = if (reportRetCode == "0") {
                "0"
            } else {
                "1"
            }
            Logger.info(TAG, "reportStreamUpdateRequestSuccess [ uriCode: $broadcastFetchStreamsUri ] [ reportRetCode : $reportRetCode] [ costTime : " + costTime + "]")
            WellatoReporter.reportReturnCode(REPORT_ID, broadcastFetchStreamsUri, costTime, reportRetCode)
        }
    }

    /**
     * 记录 fetchLineAddr request success
     */
    private fun <T : MessageNano?> reportFetchLineAddrSuccess(opId: Int, type: Class<T>) {
        // A successful line-info query sends up to two reports, each with the same elapsed time
        // and with the repeat count as the code.
        if (type != StreamCliMsg2CThunder.ChannelGearLineInfoQueryResponse::class.java) return
        if (retryTimes.containsKey(type.name)) {
            val costTime = System.currentTimeMillis() - recordTime[opId]
            val reportRetCode = (retryTimes[type.name] ?: 0L).toString()
            var uriCode = joinChanFetchLineaddrUri
            // The join-channel URI is reported only on the first line-address outcome since the
            // join.
            if (!hasReported) {
                Logger.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $uriCode ] [ reportRetCode : $reportRetCode] [ costTime : " + costTime + "][ isUserSelectStreamLine : " + isUserSelectStreamLine + "]")
                WellatoReporter.reportReturnCode(REPORT_ID, uriCode, costTime, reportRetCode)
                hasReported = true
            }
            // Next comes the user-click URI if the user picked the line, otherwise the broadcast
            // URI.
            if (isUserSelectStreamLine) {
                Logger.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $userClickFetchLineaddrUri ] [ reportRetCode : $reportRetCode] [ costTime : " + costTime + "][ isUserSelectStreamLine : " + isUserSelectStreamLine + "]")
                uriCode = userClickFetchLineaddrUri
                WellatoReporter.reportReturnCode(REPORT_ID, uriCode, costTime, reportRetCode)
            } else {
                Logger.info(TAG, "reportFetchLineAddrSuccess [ uriCode: $broadcastFetchLineaddrUri ] [ reportRetCode : $reportRetCode] [ costTime : " + costTime + "][ isUserSelectStreamLine : " + isUserSelectStreamLine + "]")
                uriCode = broadcastFetchLineaddrUri
                WellatoReporter.reportReturnCode(REPORT_ID, uriCode, costTime, reportRetCode)
            }
        }
    }

    /**
     * 加入频道后第一帧回包上报
     */
    fun reportJoinChannelFirstFrame(costTime: Long) {
        // The code is always "0"; the caller supplies the measured time.
        val uriCode = joinChanFetchLineFirstFrameUri
        val reportRetCode = "0"
        Logger.info(TAG, "calculateJoinChannelFetchLineFirstFrame [uri : $uriCode ][costTime : $costTime] ")
        WellatoReporter.reportReturnCode(REPORT_ID, uriCode, costTime, reportRetCode)
    }

    /**
     * 收到业务方请求成功
     */
    fun <T : MessageNano> reportSuccess(opId: Int, rsp: T) {
        // The type-specific reports run before the removals below because they need this type's
        // count and this opId's start time. An exception in any step is logged, and the removals
        // are then skipped too.
        try {
            synchronized(this) {
                reportSingleRequest(rsp, opId)
                reportStreamQuerySuccess(opId, rsp.javaClass)
                reportStreamUpdateSuccess(opId, rsp.javaClass)
                reportFetchLineAddrSuccess(opId, rsp.javaClass)
                // Clearing the count means the next recordTimeByOpId for this type starts again at
                // 0.
                retryTimes.remove(rsp.javaClass.name)
                recordTime.remove(opId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "reportSuccess exception")
        }
    }

    /**
     * 请求失败
     */
    fun <T : MessageNano?> reportFailed(failure: LaunchFailure, type: Class<T>) {
        // A failure carries only the response class, so no elapsed time is computed. The opId
        // start time stays in recordTime until the next join or leave clears it.
        try {
            synchronized(this) {
                reportTimeout(failure, type)
                reportStreamQueryFailed(type)
                reportStreamUpdateFailed(type)
                reportFetchLineAddrFailed(type)
                retryTimes.remove(type.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "reportFailed exception")
        }
    }

    /**
     * 更新是否与当前频道一致标志
     */
    fun updateSameChannel(newChannel: Channel?) {
        // Compares the top and sub channel strings with null-safe equality, so null on both sides
        // counts as a match. For example, when no channel is joined and newChannel is null, the
        // flag becomes true.
        val isSameTopChannel = (newChannel?.topStr == channel?.topStr)
        val isSameSubChannel = (newChannel?.subStr == channel?.subStr)
        hasReceiveBackUpLine = isSameTopChannel && isSameSubChannel
    }

    /**
     * 记录时间 根据 opId
     */
    fun <T : MessageNano?> recordTimeByOpId(opId: Int, type: Class<T>) {
        // Call this when a request is sent. A reused opId has its time overwritten, and the type's
        // count is started at 0 or raised by one.
        try {
            synchronized(this) {
                recordTime.put(opId, System.currentTimeMillis())
                if (retryTimes.containsKey(type.name)) {
                    // Repeat calls for one type give 0, 1, 2, and so on, until a report removes
                    // the key.
                    var count = retryTimes[type.name]?.plus(1L) ?: 0L
                    retryTimes[type.name] = count
                    Logger.info(TAG, "recordTimeByOpId type name : ${type.name} -- ${count}")
                } else {
                    retryTimes[type.name] = 0
                    Logger.info(TAG, "recordTimeByOpId type name : ${type.name} -- 0")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(TAG, "recordTimeByOpId exception")
        }
    }

    /**
     * Read-only accessors that give other callers a few of the prebuilt URIs.
     */
    fun getJoinChanFetchLineFirstFrameUri(): String {
        return joinChanFetchLineFirstFrameUri
    }

    fun getBroadcastFetchLineaddrUri(): String {
        return broadcastFetchLineaddrUri
    }

    fun getJoinChanFetchLineaddrUri(): String {
        return joinChanFetchLineaddrUri
    }

    fun getUserClickFetchLineaddrUri(): String {
        return userClickFetchLineaddrUri
    }

    fun getBroadcastFetchStreamsUri(): String {
        return broadcastFetchStreamsUri
    }

    /**
     * Stays in effect until it is changed again or reset by a join or leave.
     */
    fun setUserSelectStreamLineFlag(userSelected: Boolean) {
        isUserSelectStreamLine = userSelected
    }

    /**
     * uri 前缀（appId）
     */
    private fun getEnvUriPrefix(): Int {
        // The URI properties call this once, while the object is being initialized, so the app id
        // read then is fixed into every URI and later changes are not seen. With app id 1234, the
        // start URI becomes "1234/android/StartStream".
        return Env.getInstance().appInfo.appId
    }

    /**
     * GetStreamConfig uri
     */
    private val getStreamConfigUri = getEnvUriPrefix().toString() + "/android/GetStreamConfig"

    /**
     * StartStream uri
     */
    private val startStreamUri = getEnvUriPrefix().toString() + "/android/StartStream"

    /**
     * StopStream uri
     */
    private val stopStreamUri = getEnvUriPrefix().toString() + "/android/StopStream"

    /**
     * StreamHeartBeat uri
     */
    private val streamHeartBeatUri = getEnvUriPrefix().toString() + "/android/StreamHeartBeatReq"

    /**
     * StreamUri
     */
    private val channelStreamsQueryUri = getEnvUriPrefix().toString() + "/android/ChannelStreamsQuery"

    /**
     * 更新线路 ChannelStreamsUpdate uri
     */
    private val channelStreamsUpdateUri = getEnvUriPrefix().toString() + "/android/ChannelStreamsUpdate"

    /**
     * GetChannelGearLineInfo uri
     */
    private val channelGearLineInfoQueryUri = getEnvUriPrefix().toString() + "/android/ChannelGearLineInfoQuery"

    /**
     * CdnPlayInfo uri
     */
    private val channelCdnPlayInfoReportUri = getEnvUriPrefix().toString() + "/android/ChannelCdnPlayInfoReport"

    /**
     * 获取 PCDN 线路信息
     */
    private val getPcdnLineInfoUri = getEnvUriPrefix().toString() + "/android/GetPCDNLineInfoReq"

    /**
     * Stream URI
     */
    private val joinChanFetchStreamsUri: String = getEnvUriPrefix().toString() + "/android/JoinChanFetchStreams"

    /**
     * 更新频道streams URI
     */
    private val broadcastFetchStreamsUri = getEnvUriPrefix().toString() + "/android/BroadcastFetchStreams"

    /**
     * 更新线路addr uri
     */
    private val joinChanFetchLineaddrUri = getEnvUriPrefix().toString() + "/android/JoinChanFetchLineaddr"

    /**
     * 更新频道线路addr uri
     */
    private val broadcastFetchLineaddrUri = getEnvUriPrefix().toString() + "/android/BroadcastFetchLineaddr"

    /**
     * 用户选择线路addr uri
     */
    private val userClickFetchLineaddrUri = getEnvUriPrefix().toString() + "/android/UserClickFetchLineaddr"

    /**
     * Join频道并更新线路addr 后 收到第一帧 uri
     */
    private val joinChanFetchLineFirstFrameUri = getEnvUriPrefix().toString() + "/android/JoinChanFetchLineFristFrame"
}

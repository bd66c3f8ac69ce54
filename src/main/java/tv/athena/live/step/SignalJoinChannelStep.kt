/*
 * Joins the signal channel for the param's sid, ssid and businessId, and passes the same param on
 * when the reply code is 0. Failures are checked in order: a joinRes, then a timeoutRes, both
 * error 1, then a kickoffRes, which goes to multi-login handling; anything else is error 1 without
 * a code. For multi-login, the param's handler gets a responder that either reports error 8 or
 * rewrites signalProps and calls execute again. rollback leaves the signal channel.
 */
package tv.athena.live.step

import android.util.SparseArray
import app.channel.event2.ChannelDataBytesEventArgs
import app.live.BaseFlowProcessor
import app.live.LiveStreamManager
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.MultiKickResultResponder
import tv.athena.live.api.entity.StartLiveMultiKickHandler
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.framework.arch.flows.IRollbackStep

/**
 * 加入信令频道
 */
class SignalJoinChannelStep(startLiveBaseData: LiveStreamManager) :
        BaseFlowProcessor<AbsLiveParam, AbsLiveParam>(),
        IRollbackStep {

    companion object {
        private const val TAG = "SignalJoinChannelStep"
    }

    override fun getName(): String = "SignalJoinChannelStep"

    private val liveComponentApi = startLiveBaseData.startLiveApi

    override fun execute(input: AbsLiveParam) {
        val sid = input.channelInfo?.sid ?: "0"
        // Unlike the sid fallback, ssid and businessId default to "0" and 0 on their own.
        val ssid = input.channelInfo?.ssid ?: "0"
        val businessId = input.channelInfo?.businessId ?: 0

        LiveLog.i(TAG, "live step== process sid = $sid, ssid = $ssid, businessId=$businessId")

        val signalDataCallback = object : IDataCallback<IAthLiveRoom.JoinResult> {
            override fun onDataLoaded(result: IAthLiveRoom.JoinResult) {
                var isSuccess = result.code == 0

                LiveLog.i(TAG, "live step== onDataLoaded , isSuccess=$isSuccess")

                if (isSuccess) {
                    consumeResult(input)
                } else {
                    LiveLog.w(TAG, "live step== @Error Cur has join fail: args=${result.args}")
                    // If args is not a JoinResult, the cast yields null and the final generic
                    // branch reports the code.
                    val joinResult = result.args as? JoinResult
                    // 加入失败
                    val signalSdkJoinRes = joinResult?.joinRes
                    if (signalSdkJoinRes != null) {
                        // The reason appears only in the log line of reportError; the user message
                        // and StepResult carry the errId.
                        reportError(1, signalSdkJoinRes.reason.toString(), signalSdkJoinRes.errId)
                        return
                    }
                    // 加入超时
                    val kickOffRes = joinResult?.timeoutRes
                    if (kickOffRes != null) {
                        reportError(1, "Timeout", -300)
                        return
                    }
                    // 被多登踢了
                    val kickOffEvent = joinResult?.kickoffRes
                    if (kickOffEvent != null) {
                        handleMultiKickResult(input, kickOffEvent)
                    } else {
                        reportError(1, "Join fail code=${result.code}")
                    }
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LiveLog.e(TAG, "live step== @Error onDataNotAvailable , errorCode =$errorCode, desc = $desc")
                reportError(1, errorCode.toString(), -100)
            }
        }
        // Both ids are parsed as Long; signalProps carries any data set by forceKick on a rejoin.
        liveComponentApi.joinSignalChannel(
                sid.toLong(),
                ssid.toLong(),
                input.signalProps,
                1,
                businessId,
                null,
                signalDataCallback
        )
    }

    //======================多登处理==================

    /**
     * 处理多登录结果，引导用户进行后续操作
     */
    private fun handleMultiKickResult(param: AbsLiveParam, joinEvent: ChannelDataBytesEventArgs) {
        // The handler calls one of these later: cancel ends the step with error 8, and forceKick
        // retries the join.
        val responder = object : MultiKickResultResponder() {
            override fun cancel() {
                LiveLog.i(TAG, "handleMultiKickResult.cancel")
                // 取消登录
                reportError(8, "MultiKick cancel", -200)
            }

            override fun forceKick(fromEvent: ChannelDataBytesEventArgs) {
                LiveLog.i(
                        TAG,
                        "handleMultiKickResult.forceKick: fromEvent=$fromEvent, doProcess"
                )
                // Replaces any earlier props with the kick event data and the key 2 flag, then
                // rejoins through execute() with the same callbacks.
                param.signalProps = SparseArray<ByteArray>()
                param.signalProps?.put(1, fromEvent.data)
                param.signalProps?.put(2, "1".toByteArray())
                // If the rejoin is kicked again, the reply comes back to handleMultiKickResult, so
                // the handler can be asked more than once.
                execute(param)
            }
        }

        val startLiveMultiKickHandler: StartLiveMultiKickHandler? = param.startLiveMultiKickHandler
        if (startLiveMultiKickHandler != null) {
            // True means the handler has taken over and the step waits for the responder; false,
            // like having no handler, reports error 8.
            val isTransfer = startLiveMultiKickHandler.handleMultiKick(joinEvent, responder)
            if (isTransfer) {
                LiveLog.i(TAG, "startLiveMultiKickHandler true")
            } else {
                reportError(8, "MultiKick no handler", -200)
            }
        } else {
            reportError(8, "MultiKick no handler", -200)
        }
    }

    /**
     * The message is built only from secondErrorCode; e.g. reportError(1, "Timeout", -300) gives
     * "信令进频道失败(-300)" with StepResult code -300, and extendRemindMsg goes only to the log.
     */
    private fun reportError(errorCode: Int, extendRemindMsg: String, secondErrorCode: Int? = null) {
        LiveLog.e(TAG, "live step== @Error throwError $errorCode - $extendRemindMsg - $secondErrorCode")
        val remindMsg: String
        var stepResult: StepResult? = null
        if (secondErrorCode != null) {
            remindMsg = "信令进频道失败($secondErrorCode)"
            stepResult = StepResult()
            stepResult.code = secondErrorCode
        } else {
            remindMsg = "信令进频道失败"
        }

        consumeError(errorCode, remindMsg, stepResult)
    }

    override fun rollback() {
        LiveLog.i(TAG, "live step== rollback called")
        // Leaves the signal channel whether or not the join had finished.
        liveComponentApi.leaveSignalChannel()
    }
}

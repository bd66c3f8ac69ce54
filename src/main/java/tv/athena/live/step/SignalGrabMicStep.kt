/*
 * Asks the server to put the input's uid on the first mic of its sid, then turns the async reply
 * into the step's outcome. A reply with flags10 equal to 0 wraps the param in StartLiveStepInput
 * and consumes it. Any other flags10, or a data-not-available callback, goes to
 * handleGrabMicError, which reports error 3.
 */
package tv.athena.live.step

import android.text.TextUtils
import protocol.Packets
import protocol.SessEvent
import app.live.BaseFlowProcessor
import app.live.LiveStreamManager
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog

/**
 * 信令抢麦逻辑
 */
class SignalGrabMicStep(startLiveBaseData: LiveStreamManager) : BaseFlowProcessor<AbsLiveParam, StartLiveStepInput>() {

    companion object {
        private const val TAG = "SignalGrabMicStep "
    }

    override fun getName(): String = "SignalGrabMicStep"

    private val liveComponentApi = startLiveBaseData.startLiveApi

    override fun execute(input: AbsLiveParam) {
        val sid = input.channelInfo?.sid ?: "0"
        val uid = input.uid

        LiveLog.i(TAG, "live step== sid = $sid, uid = $uid")

        // The sid, "0" when missing, is sent as a Long together with the current time in whole
        // seconds as an Int.
        val packet = Packets.UidTimeStatePacket(
                sid.toLong(), uid, (System.currentTimeMillis() / 1000).toInt()
        )
        liveComponentApi.micAdd2TopFirst(packet, GrabMicDataCallback(input, this))
    }

    /**
     * 处理返回错误
     * @param extendErrorMsg 额外的错误提示，非空时作为错误码
     */
    private fun handleGrabMicError(extendErrorMsg: String?) {
        LiveLog.e(TAG, "live step== @Error throwError $extendErrorMsg")
        var msg = "信令上首麦失败"
        var stepResult: StepResult? = null
        // A non-empty text is parsed as the StepResult code, e.g. "-100" gives the message
        // "信令上首麦失败 (-100)" and code -100; empty or null sends no StepResult.
        if (!TextUtils.isEmpty(extendErrorMsg)) {
            msg += " ($extendErrorMsg)"
            stepResult = StepResult()
            stepResult.code = extendErrorMsg?.toInt() ?: 0
        }

        consumeError(3, msg, stepResult)
    }

    /**
     * 抢麦回调
     */
    private class GrabMicDataCallback(
            private val param: AbsLiveParam,
            private val owner: SignalGrabMicStep
    ) : IDataCallback<SessEvent.SessInfoExtEvent> {

        /**
         * Holds the param so the success result can be built from it, and the owner so the result
         * or error is reported on that step.
         */
        override fun onDataLoaded(result: SessEvent.SessInfoExtEvent) {
            LiveLog.i(TAG, "live step== onDataLoaded , code =${result.flags10}")
            val code = result.flags10
            if (code == 0) {
                val input = StartLiveStepInput(param)
                owner.consumeResult(input)
            } else {
                owner.handleGrabMicError(code.toString())
            }
        }

        override fun onDataNotAvailable(errorCode: Int, desc: String) {
            LiveLog.e(
                    TAG, "live step== @Error onDataNotAvailable , errorCode =$errorCode, desc = $desc"
            )
            // The incoming errorCode is only logged; the reported code is always -100.
            owner.handleGrabMicError("-100")
        }
    }
}

/*
 * Sends the end-live request for the channel in the given parameters and reports the outcome
 * through consumeResult or consumeError. execute builds an EndLiveReq from the sid and ssid, and
 * the asynchronous PbCallback decides the result: a zero error code passes the unchanged input on,
 * while any other code or a transport failure is reported with code 1.
 */
package tv.athena.live.step

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import app.live.BaseFlowProcessor
import app.live.LiveStreamManager
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

/**
 * 下播请求
 */
internal class StopLiveStep(startLiveBaseData: LiveStreamManager) :
    BaseFlowProcessor<AbsLiveParam, AbsLiveParam>() {

    companion object {
        private const val TAG = "StopLiveStep step=="
    }

    /**
     * The end request is sent through this API, taken from the manager when the step is built.
     */
    private val api = startLiveBaseData.startLiveApi

    override fun getName(): String {
        return "StopLiveStep"
    }

    override fun execute(input: AbsLiveParam) {
        // Unlike the start step, a missing ssid here becomes "0" rather than copying sid; missing
        // channel info sends "0" for both.
        val sid = input.channelInfo?.sid ?: "0"
        val ssid = input.channelInfo?.ssid ?: "0"

        val endLiveReq = Lpfm2ClientLivepublish.EndLiveReq()
        endLiveReq.channelId = sid
        endLiveReq.sessionId = ssid

        LiveLog.i(
            TAG, "sid = $sid, ssid = $ssid, input = $input, req = $endLiveReq "
        )

        api.baseEndLive(
            endLiveReq,
            object : PbCallback<Lpfm2ClientLivepublish.EndLiveResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.EndLiveResp>) {
                    val code = response.rsp?.baseResp?.errorCode
                    // A null code, from a missing response or baseResp, counts as failure; the
                    // StepResult carries retryCount and traceId in its originBzCode and
                    // originBzMsg slots.
                    if (code == null || code != 0) {
                        LiveLog.i(
                            TAG, "onMessageFail, code = $code, response = $response"
                        )

                        val retryCount = response.rsp?.baseResp?.retryCount
                        val traceId= response.rsp?.baseResp?.traceId
                        val errorMessage= response.rsp?.baseResp?.errorMessage
                        val stepResult = StepResult()
                        stepResult.originCode = code
                        stepResult.originMsg = errorMessage
                        stepResult.originBzCode = retryCount
                        stepResult.originBzMsg = traceId

                        consumeError(
                            1, "StopLiveStep error", stepResult
                        )
                        return
                    }

                    LiveLog.i(
                        TAG, "onMessageSuccess, code = $code, response = $response"
                    )

                    // Success forwards the same input object; nothing from EndLiveResp is kept.
                    consumeResult(input)
                }

                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.e(
                        TAG, "onMessageFail, failureBody = $failureBody"
                    )
                    val stepResult = StepResult()
                    stepResult.originCode = failureBody.errorCode
                    stepResult.originMsg = failureBody.msg

                    // The failure body's toString text is used as the message, while its errorCode
                    // and msg go into the StepResult.
                    consumeError(
                        1, failureBody.toString(), stepResult
                    )
                }
            }
        )
    }
}

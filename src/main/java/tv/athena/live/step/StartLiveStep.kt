/*
 * Builds and sends the start-live request for one step of a flow, then reports the outcome through
 * the base processor's consumeResult or consumeError. execute first normalises the input with
 * fillDefaults so checked null strings become empty and a BaseReq exists. It then validates the
 * sid, copies common values into a StartLiveReq and lets fillRequestFields add fields that depend
 * on the parameter subtype. The reply arrives asynchronously in a PbCallback: a zero error code
 * writes response data back onto the same input and passes it on, while any other code or a
 * transport failure goes through throwError.
 */
package tv.athena.live.step

import android.text.TextUtils
import android.util.Log
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import app.live.BaseFlowProcessor
import app.live.LiveStreamManager
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.StartLiveStepInput
import tv.athena.live.api.entity.StepResult
import tv.athena.live.api.log.LiveLog
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streamanagerchor.config.AnchorConfigManager

/**
 * 开播请求
 */
internal open class StartLiveStep(startLiveBaseData: LiveStreamManager) :
    BaseFlowProcessor<StartLiveStepInput, StartLiveStepInput>() {

    companion object {
        private const val TAG = "StartLiveStep "
    }

    /**
     * The start request is sent through this API, taken from the manager when the step is built.
     */
    private val api = startLiveBaseData.startLiveApi

    override fun getName(): String {
        return "StartLiveStep"
    }

    /**
     * Mutates param in place, turning each null string field it checks into an empty string; a
     * null baseReq is replaced with a new BaseReq rather than filled. Subtype fields are defaulted
     * only for StartLiveParam and LinkMicParam.
     */
    private fun fillDefaults(param: AbsLiveParam) {
        param.apply {
            if (bzExtend == null) {
                bzExtend = ""
            }
            if (templateId == null) {
                templateId = ""
            }
            if (baseReq != null) {
                baseReq?.apply {
                    if (requestId == null) {
                        requestId = ""
                    }
                    if (appId == null) {
                        appId = ""
                    }
                    if (deviceId == null) {
                        deviceId = ""
                    }
                    if (clientVersion == null) {
                        clientVersion = ""
                    }
                    if (platform == null) {
                        platform = ""
                    }
                    if (token == null) {
                        token = ""
                    }
                }
            } else {
                baseReq = Lpfm2ClientBase.BaseReq()
            }

            if (this is StartLiveParam) {
                if (uploadedCoverUrl == null) {
                    uploadedCoverUrl = ""
                }
                if (liveTitle == null) {
                    liveTitle = ""
                }
            } else if (this is LinkMicParam) {
                if (liveAuthToken == null) {
                    liveAuthToken = ""
                }
            }
        }
    }

    /**
     * StartLiveParam supplies cover, title, coverSize, openCutCover and, only when non-null,
     * longLiveTitle; LinkMicParam supplies its token as pushUrl with frameRate 1; StartLiveParam
     * and LunMicParam set frameRate 0, and any other subtype leaves frameRate untouched.
     */
    private fun fillRequestFields(req: Lpfm2ClientLivepublish.StartLiveReq, param: AbsLiveParam) {
        if (param is StartLiveParam) {
            req.cover = param.uploadedCoverUrl
            req.subCategory = param.liveTitle
            req.frameRate = 0
            req.notice = param.coverSize ?: ""
            req.muted = param.openCutCover

            param.longLiveTitle?.let {
                req.extraParam = it
            }
        } else if (param is LinkMicParam) {
            req.pushUrl = param.liveAuthToken
            req.frameRate = 1
        } else if (param is LunMicParam) {
            req.frameRate = 0
        }
    }

    override fun execute(input: StartLiveStepInput) {
        fillDefaults(input.liveParam)
        // Missing channel info gives sid "0"; a missing ssid falls back to sid, so sid "123" with
        // no ssid sends "123" for both.
        val sid = input.liveParam.channelInfo?.sid ?: "0"
        val ssid = input.liveParam.channelInfo?.ssid ?: sid

        LiveLog.i(
            TAG,
            "live step== sid = $sid, ssid = $ssid, input = $input"
        )

        // An invalid sid stops the step before any request is sent, reporting code 7 both to
        // consumeError and in the StepResult.
        if (!LiveConstants.Param.checkSidValidation(sid)) {
            val stepResult = StepResult()
            stepResult.originCode = 7
            stepResult.originMsg = "无效sid"
            consumeError(7, "无效sid", stepResult)
            return
        }

        val startLiveReq = Lpfm2ClientLivepublish.StartLiveReq()
        startLiveReq.title = sid
        startLiveReq.category = ssid
        startLiveReq.screenType = input.liveParam.liveBzType
        val templateId = input.liveParam.templateId
        // A null or empty templateId becomes 0L; otherwise the string is parsed, so "42" gives
        // 42L.
        startLiveReq.liveId =
            if (TextUtils.isEmpty(templateId)) 0L else templateId!!.toLong()
        startLiveReq.quality = input.mediaType
        startLiveReq.baseReq = input.liveParam.baseReq ?: Lpfm2ClientBase.BaseReq()
        startLiveReq.url = input.liveParam.bzExtend
        startLiveReq.recordEnabled = true

        // Subtype fields are added after the common ones, and the two sets of fields do not
        // overlap.
        fillRequestFields(startLiveReq, input.liveParam)

        api.baseStartLive(
            startLiveReq,
            object : PbCallback<Lpfm2ClientLivepublish.StartLiveResp> {
                override fun onSuccess(response: SuccessBody<Lpfm2ClientLivepublish.StartLiveResp>) {
                    // A missing response, baseResp or error code leaves code null, which is
                    // treated as a failure just like a non-zero code.
                    val code = response.rsp?.baseResp?.errorCode
                    LiveLog.i(
                        TAG,
                        "live step== onMessageSuccess, code = $code, response = $response"
                    )
                    // code 不为0
                    if (code == null || code != 0) {
                        // The StepResult carries the server's retryCount and traceId in its
                        // originBzCode and originBzMsg slots.
                        val retryCount = response.rsp?.baseResp?.retryCount
                        val traceId= response.rsp?.baseResp?.traceId
                        val errorMessage= response.rsp?.baseResp?.errorMessage

                        val stepResult = StepResult()
                        stepResult.originCode = code
                        stepResult.originMsg = errorMessage
                        stepResult.originBzCode = retryCount
                        stepResult.originBzMsg = traceId

                        LiveLog.i(
                            TAG, "live step== @Error StartLiveStep error, code = $code, response = $response"
                        )

                        // With a null code the message shows "null", as in 开播鉴权失败 (null).
                        throwError(code.toString(), stepResult)
                        return
                    }

                    // The response is written back onto the same input object that consumeResult
                    // receives; a missing status becomes 0.
                    input.streamToken = response.rsp?.extras
                    input.yySpecialParam = response.rsp?.specialParam
                    input.channelType = response.rsp?.status ?: 0
                    input.startLiveResponse = response.rsp
                    consumeResult(input)
                    // This runs after consumeResult, so anything it triggers synchronously still
                    // sees the previous liveId; a null pushUrl stores an empty string.
                    AnchorConfigManager.INSTANCE.liveId = response.rsp?.pushUrl ?: ""
                }

                // Transport failures keep the failure's own code and message in the StepResult.
                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.e(
                        TAG,
                        "live step== @Error onMessageFail, failureBody = $failureBody \nthrowable= ${
                            Log.getStackTraceString(
                                failureBody.throwable
                            )
                        }"
                    )
                    val stepResult = StepResult()
                    stepResult.originCode = failureBody.errorCode
                    stepResult.originMsg = failureBody.msg
                    throwError(failureBody.errorCode.toString(), stepResult)
                }
            }
        )
    }

    /**
     * Every failure after the request is sent is reported with code 4; the original code is
     * appended to the message unless it is empty.
     */
    private fun throwError(code: String, stepResult: StepResult) {
        LiveLog.e(TAG, "throwError $code, $stepResult")
        consumeError(4, if (!TextUtils.isEmpty(code)) "开播鉴权失败 ($code)" else "开播鉴权失败", stepResult)
    }

}

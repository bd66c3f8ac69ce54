/*
 * Turns the auth SDK's QR-code login requests (check, confirm and cancel) into suspend calls. Each
 * suspend method builds its request with a fresh context from AuthSDK.generateContext. It stores
 * its continuation in the holder for that kind of request and sends the request wrapped in a
 * MapRequest. onAuthEvent, which has to be fed the SDK's events, turns the matching event into a
 * result and resumes that holder. Each kind keeps at most one waiting call, because a new call
 * cancels the previous one, and a send that returns non-zero resumes at once with a failure.
 */
package com.yy.apptemplate.host.login

import com.yy.mivero.AuthEvent
import com.yy.mivero.AuthRequest
import com.yy.mivero.AuthSDK
import com.yy.mivero.bratevik.outlet.OutletRequests
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.unitSuccess
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.DualLogFacade
import app.login.qrcode.QrCodeLoginCheckResult
import kotlin.coroutines.resume

class QrCodeLoginRepository {

    /**
     * There is one holder per request kind, so a check, a confirm and a cancel can wait at the
     * same time. The resume helpers clear each holder after use.
     */
    private var qrCheckHolder: ContinuationHolder<QrCodeLoginCheckResult>? = null
    private var confirmHolder: ContinuationHolder<ApiResult<Unit>>? = null
    private var cancelHolder: ContinuationHolder<ApiResult<Unit>>? = null

    private val tag = "QrCodeLoginRepo"


    private val loginService get() = AuthSDK.getLogin()

    /**
     * 处理取消二维码登录事件（QRCodeCancelEvent）
     */
    private fun resumeCancelResult(result: ApiResult<Unit>) {
        // If no call waits, because it was already answered or cancelled, the event result is
        // dropped.
        cancelHolder?.continuation?.resume(result)
        cancelHolder = null
    }

    /**
     * 处理检查二维码状态事件（QRCodeCheckEvent）
     */
    private fun resumeQrCheckResult(result: QrCodeLoginCheckResult) {
        qrCheckHolder?.continuation?.resume(result)
        qrCheckHolder = null
    }

    /**
     * 处理确认二维码登录事件（QRCodeConfirmEvent）
     */
    private fun resumeConfirmResult(result: ApiResult<Unit>) {
        confirmHolder?.continuation?.resume(result)
        confirmHolder = null
    }

    /**
     * The serialized request becomes the prefix of a MapRequest. The SDK's send code is returned
     * for callers to compare with 0.
     */
    private fun sendRequest(request: AuthRequest.BaseRequest): Int {
        val mapRequest = OutletRequests.MapRequest()
        mapRequest.prefix = request.toBytes()
        return loginService.sendRequest(mapRequest)
    }

    fun onAuthEvent(base: AuthEvent.BaseEvent) {
        // Only the three QR event types are handled; any other event falls through the when and is
        // ignored.
        when (base) {
            is AuthEvent.QRCodeCheckEvent -> {
                // 处理检查二维码状态事件
                val checkResult = QrCodeLoginCheckResult(
                    isSuccess = base.resultCode == 0,
                    errCode = base.code,
                    description = base.description,
                    authAppId = base.authAppId,
                    authAppInfo = base.authAppInfo
                )
                // isSuccess depends only on resultCode being 0, while base.code is copied into
                // errCode separately. A successful check can therefore still carry a non-zero
                // errCode.
                DualLogFacade.info(tag, "QRCodeCheckEvent return, result: $checkResult")
                resumeQrCheckResult(checkResult)
            }

            is AuthEvent.QRCodeConfirmEvent -> {
                // 处理确认二维码登录事件
                val confirmResult = if (base.resultCode == 0) {
                    // A resultCode of 0 gives unitSuccess; any other value gives a Failure
                    // carrying the event's code and description.
                    unitSuccess
                } else {
                    ApiResult.Failure(base.code, base.description)
                }
                DualLogFacade.info(tag, "QRCodeConfirmEvent return, result: $confirmResult")
                resumeConfirmResult(confirmResult)
            }

            is AuthEvent.QRCodeCancelEvent -> {
                // Same mapping as the confirm branch.
                val cancelResult = if (base.resultCode == 0) {
                    unitSuccess
                } else {
                    ApiResult.Failure(base.code, base.description)
                }
                DualLogFacade.info(tag, "QRCodeCancelEvent return, result: $cancelResult")
                resumeCancelResult(cancelResult)
            }
        }
    }

    /**
     * 检查二维码登录状态
     * @param qrId 二维码 ID
     * @param mobContext 移动端上下文
     * @return QrCodeLoginCheckResult 检查结果
     */
    suspend fun checkQrWebLogin(
        qrId: String,
        mobContext: String
    ): QrCodeLoginCheckResult = suspendCancellableCoroutine { continuation ->
        // 生成请求上下文
        val currentReqSeq = AuthSDK.generateContext()
        // The sequence only goes into the request; onAuthEvent matches a reply to its holder by
        // event type alone, not by this value.
        DualLogFacade.info(
            tag,
            "qrCodeWebYYLoginCheck qrId:$qrId mobContext:$mobContext currentReqSeq:$currentReqSeq"
        )


        // 构建请求
        val request = AuthRequest.QrcodeCheckRequest(qrId, mobContext, currentReqSeq)

        val holder = ContinuationHolder(continuation)
        // 取消上一次尚未返回的请求
        qrCheckHolder?.continuation?.cancel()
        // The holder is stored before sending, so an event delivered even before sendRequest
        // returns still finds it.
        qrCheckHolder = holder
        val result = sendRequest(request)
        if (result != 0) {
            // Goes through resumeQrCheckResult, which also clears qrCheckHolder. errCode -1 with
            // empty app fields marks a send that failed rather than a server reply.
            resumeQrCheckResult(
                QrCodeLoginCheckResult(
                    isSuccess = false,
                    errCode = -1,
                    description = "请求失败",
                    authAppId = "",
                    authAppInfo = ""
                )
            )
        }
    }

    /**
     * 确认二维码登录
     * @param qrId 二维码 ID
     * @param mobContext 移动端上下文
     * @return ApiResult<Unit> 确认结果
     */
    suspend fun confirmQrLogin(
        qrId: String,
        mobContext: String
    ): ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
        // 生成请求上下文
        val currentReqSeq = AuthSDK.generateContext()
        DualLogFacade.info(
            tag,
            "qrCodeLoginConfirm qrId:$qrId mobContext:$mobContext currentReqSeq:$currentReqSeq"
        )


        // 构建请求
        val request = AuthRequest.QrcodeConfirmRequest(qrId, mobContext, currentReqSeq)


        val holder = ContinuationHolder(continuation)
        // 取消上一次尚未返回的请求
        confirmHolder?.continuation?.cancel()
        confirmHolder = holder
        val result = sendRequest(request)
        if (result != 0) {
            // This Failure carries only a message, unlike event failures, which carry the event's
            // code and description.
            resumeConfirmResult(
                ApiResult.Failure(
                    errorMsg = "网络异常，请稍后重试"
                )
            )
        }
    }

    /**
     * 取消二维码登录
     *
     * @param qrId 二维码 ID
     * @param mobContext 移动端上下文
     * @return ApiResult<Unit> 取消结果
     */
    suspend fun cancelQrLogin(
        qrId: String,
        mobContext: String
    ): ApiResult<Unit> = suspendCancellableCoroutine { continuation ->
        // 生成请求上下文
        val currentReqSeq = AuthSDK.generateContext()
        DualLogFacade.info(
            tag,
            "qrCodeLoginCancel qrId:$qrId mobContext:$mobContext currentReqSeq:$currentReqSeq"
        )

        // 构建请求
        val request = AuthRequest.QrcodeCancelRequest(qrId, mobContext, currentReqSeq)

        // 创建可取消的 Holder
        val holder = ContinuationHolder(continuation)
        // 取消上一次尚未返回的请求
        cancelHolder?.continuation?.cancel()
        cancelHolder = holder

        // 发送请求
        val result = sendRequest(request)
        // 请求码为 0 表示成功发送
        if (result != 0) {
            // A failed send is reported like the confirm case, and resumeCancelResult clears
            // cancelHolder.
            resumeCancelResult(
                ApiResult.Failure(
                    errorMsg = "网络异常，请稍后重试"
                )
            )
        }
    }
}

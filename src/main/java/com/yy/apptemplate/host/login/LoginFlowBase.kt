/*
 * Turns the callback-driven auth SDK login into a suspend call. startLogin suspends, keeps its
 * continuation in loginHolder and sends the request built by the subclass. The LoginListener
 * callbacks later resume that continuation and map the result to a LoginState. Only one login
 * waits at a time, because starting a new one cancels the one still pending. Follow-up
 * verification is not handled and is answered as a failure.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginData
import app.auth2.LoginState
import com.yy.mivero.AuthEvent
import com.yy.mivero.AuthSDK
import com.yy.mivero.bratevik.base.UdbRequest
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.DualLogFacade
import kotlin.coroutines.resume

abstract class LoginFlowBase : LoginListener {

    /**
     * Continuation of the startLogin call still waiting for a callback, or null when none waits.
     * startLogin sets it; resumeLogin, cancel and a failed send clear it.
     */
    private var loginHolder: ContinuationHolder<ApiResult<LoginData>>? = null

    abstract val tag: String


    private val loginService get() = AuthSDK.getLogin()

    /**
     * For example, tag "sms" gives "login_sms".
     */
    val loginTag: String get() = "login_${tag}"

    abstract fun createLoginRequest(): UdbRequest


    override fun resumeVerifyFailure(code: Int, msg: String?, verifies: List<AuthEvent.NextVerify>) {
        DualLogFacade.info(tag, "resume verifies failed: $verifies")
        resumeLogin(ApiResult.Failure(errorMsg = "next verify not implemented"))
    }

    /**
     * 处理登录结果
     */
    override fun resumeLogin(result: ApiResult<LoginData>): LoginState {
        DualLogFacade.info(tag, "resume result: $result")
        // With no waiting startLogin the resume is skipped, but the state below is still computed
        // and returned.
        loginHolder?.continuation?.resume(result)
        loginHolder = null
        return when (result) {
            is ApiResult.Success -> LoginState.Logined(result.value)
            is ApiResult.Failure -> LoginState.NotLogined
        }
    }


    override fun cancel() {
        DualLogFacade.info(tag, "cancel")
        // Cancels the suspended startLogin, if any, and forgets it, so a later resumeLogin has
        // nothing to resume.
        loginHolder?.continuation?.cancel()
        loginHolder = null
    }

    /**
     * 后续验证尚未实现，直接按失败处理并返回未登录
     */
    override fun resumeVerifies(verifies: List<AuthEvent.NextVerify>): LoginState {
        DualLogFacade.info(tag, "resume verifies: $verifies")
        resumeLogin(ApiResult.Failure(errorMsg = "next verify not implemented"))
        // This is the same state resumeLogin maps a Failure to.
        return LoginState.NotLogined
    }

    /**
     * h5拉起的验证（子类覆盖实现其它）
     */
    override fun resumeH5VerifyStart(verifyType: Int, requestJson: String?): Boolean {
        DualLogFacade.info(tag, "resumeH5VerifyStart verifyType: $verifyType , requestJson = ${requestJson}")
        return false
    }

    /**
     * Suspends until resumeLogin, resumeVerifies, resumeVerifyFailure or cancel answers it, or
     * until the send fails.
     */
    suspend fun startLogin(): ApiResult<LoginData> = suspendCancellableCoroutine {
        val holder = ContinuationHolder(it)
        DualLogFacade.info(tag, "start login process")
        // 取消上一次尚未返回的登录
        loginHolder?.continuation?.cancel()
        loginHolder = holder
        // 悬挂请求
        val result = loginService?.sendRequest(createLoginRequest())
        // Clearing the holder before resuming keeps a later resumeLogin from resuming this
        // continuation a second time.
        if (result != 0) {
            loginHolder = null
            holder.continuation?.resume(ApiResult.Failure(errorMsg = "请求失败"))
        }
    }
}

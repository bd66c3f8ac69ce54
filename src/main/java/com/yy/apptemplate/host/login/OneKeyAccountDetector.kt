/*
 * Checks, before a one-key login, whether an account exists for the one-key token. It sends a
 * third-party token request through AuthSDK's login service and suspends until resume or cancel is
 * called. detect stores its continuation in continuationHolder; resume hands the result to it and
 * clears it, and cancel cancels and clears it. A new detect cancels any earlier pending call
 * first, so only the latest caller waits.
 */
package com.yy.apptemplate.host.login

import ads.reward.AccountBindingState
import app.log.DualLogFacade
import cn.fly.tools.b.l_2
import com.yy.mivero.AuthRequest
import com.yy.mivero.AuthSDK
import com.yy.mivero.bratevik.base.UdbRequest
import com.yy.mivero.bratevik.outlet.LoginRequest
import com.yy.mivero.bratevik.outlet.LoginService
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 一键登录之前先判断是否有账号
 */
class OneKeyAccountDetector(private val tokenInfo: OneKeyTokenInfo) {

    private val tag = "OneKeyAccountDetector"
    private var continuationHolder: ContinuationHolder<ApiResult<AccountBindingState>>? = null

    suspend fun detect(): ApiResult<AccountBindingState> = suspendCancellableCoroutine { continuation ->
        val holder = ContinuationHolder(continuation)
        DualLogFacade.info(tag, "start oneKey Account detect")
        // Without this cancel, the replaced continuation would stay suspended forever, because
        // resume only reaches the current holder.
        continuationHolder?.continuation?.cancel()
        continuationHolder = holder
        // A missing login service gives null, which also differs from 0, so both that case and a
        // nonzero send result fail at once. Clearing the holder first means a later resume finds
        // nothing to resume.
        if(fetchLoginClient()?.sendRequest(buildAuthRequest()) != 0) {
            continuationHolder = null
            holder.continuation?.resume(ApiResult.Failure(errorMsg = "\u8bf7\u6c42\u5931\u8d25"))
        }
    }
    private fun createRequestId(): String = l_2.a(StringBuilder("oneKeyLogin_"))
    fun buildAuthRequest(): UdbRequest {
        AuthRequest.ThirdTokenLoginRequest(
            "bdyy",
            "mobile",
            "Oauth",
            tokenInfo.token,
            createRequestId()
        ).apply {
            partnerUid = tokenInfo.appid
            thirdAppKey = ""
            bindMobile = true
            bdyyMobile = ""
            oauthType = ""
            mobileLoginUnifiedFlag = "1"
            opAppId = tokenInfo.appid
            cuVersion = tokenInfo.CUVersion
            oneKeySdkVersion = tokenInfo.oneKeySdkVersion
            operator = tokenInfo.operator
        }.let {
            return LoginRequest.Auth().apply {
                this.payload = it.toBytes()
            }
        }
    }

    fun resume(result: ApiResult<AccountBindingState>) {
        DualLogFacade.info(tag, "resume result: $result")
        continuationHolder?.continuation?.resume(result)
        continuationHolder = null
    }

    private fun fetchLoginClient(): LoginService? = AuthSDK.getLogin()


    fun cancel() {
        DualLogFacade.info(tag, "cancel")
        continuationHolder?.continuation?.cancel()
        continuationHolder = null
    }
}

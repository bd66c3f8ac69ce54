package com.yy.apptemplate.host.login

import ads.reward.AccountBindingState
import app.log.DualLogFacade
import cn.fly.tools.b.l_2
import com.yy.mivero.AuthRequest
import com.yy.mivero.AuthSDK
import com.yy.mivero.bratevik.base.f_2
import com.yy.mivero.bratevik.outlet.e_2
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.b_2
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 一键登录之前先判断是否有账号
 */
class OneKeyAccountDetector(private val tokenInfo: OneKeyTokenInfo) {

    private val tag = "OneKeyAccountDetector"
    private var continuationHolder: ContinuationHolder<b_2<AccountBindingState>>? = null

    /**
     * Only one detection is pending at a time, and starting a new one cancels the previous caller.
     * The result arrives later through resume(), or at once as a failure.
     */
    suspend fun detect(): b_2<AccountBindingState> = suspendCancellableCoroutine { continuation ->
        val holder = ContinuationHolder(continuation)
        DualLogFacade.info(tag, "start oneKey Account detect")
        continuationHolder?.continuation?.cancel()
        continuationHolder = holder
        // Any result other than 0 is a failure, including a missing client. The holder is cleared
        // first, so a later resume() cannot deliver a second result.
        if(fetchLoginClient()?.a(buildAuthRequest()) != 0) {
            continuationHolder = null
            holder.continuation?.resume(b_2.b_3(message = "\u8bf7\u6c42\u5931\u8d25"))
        }
    }
    private fun createRequestId(): String = l_2.a(StringBuilder("oneKeyLogin_"))
    fun buildAuthRequest(): f_2 {
        AuthRequest.a0_2(
            "bdyy",
            "mobile",
            "Oauth",
            tokenInfo.token,
            createRequestId()
        ).apply {
            w = tokenInfo.appid
            v = ""
            u = true
            C = ""
            I = ""
            K = "1"
            P = tokenInfo.appid
            N = tokenInfo.CUVersion
            O = tokenInfo.oneKeySdkVersion
            M = tokenInfo.operator
        }.let {
            return com.yy.mivero.bratevik.outlet.b_2.c_2().apply {
                this.i = it.d()
            }
        }
    }

    /**
     * Delivers the result to the pending detection and clears it. With nothing pending, this only
     * logs.
     */
    fun resume(result: b_2<AccountBindingState>) {
        DualLogFacade.info(tag, "resume result: $result")
        continuationHolder?.continuation?.resume(result)
        continuationHolder = null
    }

    private fun fetchLoginClient(): e_2? = AuthSDK.getLogin()


    fun cancel() {
        DualLogFacade.info(tag, "cancel")
        // The caller suspended in detect() gets a CancellationException.
        continuationHolder?.continuation?.cancel()
        continuationHolder = null
    }
}

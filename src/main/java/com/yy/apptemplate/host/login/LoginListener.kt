/*
 * Declares the callbacks a login flow uses to continue after verification. Calls either end in a
 * LoginState, report a failure or cancellation, or start an H5 verification.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginData
import app.auth2.LoginState
import com.yy.mivero.AuthEvent
import kmp.athena.api.ApiResult

interface LoginListener {
    fun resumeVerifyFailure(rescode: Int, errorMsg: String?, events: List<AuthEvent.NextVerify>)
    fun resumeLogin(result: ApiResult<LoginData>): LoginState
    fun resumeH5VerifyStart(verifyType: Int, requestJson: String?): Boolean
    fun cancel()
    fun resumeVerifies(events: List<AuthEvent.NextVerify>): LoginState
}

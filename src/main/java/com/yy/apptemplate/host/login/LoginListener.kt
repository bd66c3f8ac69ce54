package com.yy.apptemplate.host.login

import app.auth2.LoginData
import app.auth2.LoginState
import com.yy.mivero.AuthEvent
import kmp.athena.api.b_2

/**
 * Contract a login flow uses to report failures, map results and build states from auth events.
 */
interface LoginListener {
    fun onFailure(rescode: Int, errorMsg: String?, events: MutableList<out AuthEvent.i_2>)
    fun handleResult(result: b_2<LoginData>): LoginState
    fun shouldRetry(rescode: Int, reserve1: String?): Boolean
    fun cancel()
    fun buildStatus(events: MutableList<out AuthEvent.i_2>): LoginState
}

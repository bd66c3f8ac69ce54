package com.yy.apptemplate.host.feedback

import app.auth2.LoginData
import app.auth2.LoginState
import faceverify.LoginStateService

/**
 * Takes a single snapshot of the login state without waiting. Returns null unless that state is
 * Logined.
 */
fun LoginStateService.getSuccessData(): LoginData.SdkLogined? {
    val currentState = getLoginState().value
    return if (currentState is LoginState.Logined) {
        currentState.getSdkLoginedInfo() // 登录成功，解析用户信息
    } else null
}

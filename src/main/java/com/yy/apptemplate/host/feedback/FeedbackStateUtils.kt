package com.yy.apptemplate.host.feedback

import app.auth2.LoginData
import app.auth2.LoginState
import faceverify.FaceVerifier

/**
 * Takes a single snapshot of the verify state without waiting. Returns null unless that state is
 * Logined.
 */
fun FaceVerifier.getSuccessData(): LoginData.SdkLogined? {
    val currentState = getVerifyState().value
    return if (currentState is LoginState.Logined) {
        currentState.getSdkLoginedInfo() // 登录成功，解析用户信息
    } else null
}

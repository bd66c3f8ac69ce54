package com.yy.apptemplate.host.login

import app.auth2.LoginState
import session.SessionManager

/**
 * 当前登录用户UID，如果未登录则返回0
 */
fun currentUid(): Long {
    // Reads the current state once. Every state other than Logined yields 0.
    val userState = SessionManager.getInstance().loginStateFlow().value
    return if (userState is LoginState.Logined) {
        userState.sdkLoginedInfo.uid
    } else {
        //udb大佬，返回0
        0
    }
}

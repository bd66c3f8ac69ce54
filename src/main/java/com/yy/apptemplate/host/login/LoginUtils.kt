package com.yy.apptemplate.host.login

import app.auth2.LoginState

/**
 * 当前登录用户UID，如果未登录则返回0
 */
fun currentUid(): Long {
    // Reads the current state once. Every state other than Logined yields 0.
    val userState = LatestLoginRepo.status.value
    return if (userState is LoginState.Logined) {
        userState.getSdkLoginedInfo()?.uid ?: 0
    } else {
        //udb大佬，返回0
        0
    }
}

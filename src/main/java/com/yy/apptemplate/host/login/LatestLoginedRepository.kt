/*
 * Returns the first Logined state from LatestLoginRepo.status, or null if the flow completes
 * without one.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginState
import kotlinx.coroutines.flow.firstOrNull

/**
 * 尝试读取一个登录状态
 * */
suspend fun hasLatestLogin(): LoginState? {
    return LatestLoginRepo.status.firstOrNull { it is LoginState.Logined }
}

/*
 * Wraps one one-key login: launch passes the activity and token info to the service's passport and
 * returns its result unchanged.
 */
package com.yy.apptemplate.host.login

import androidx.fragment.app.FragmentActivity
import kmp.athena.api.ApiResult

class PassportLoginLauncher(
    private val service: LoginSdkServiceImpl,
    private val activity: FragmentActivity,
    private val tokenInfo: OneKeyTokenInfo,
) {
    suspend fun launch(): ApiResult<Unit> {
        return service.passport.oneKeyLogin(activity, tokenInfo)
    }
}

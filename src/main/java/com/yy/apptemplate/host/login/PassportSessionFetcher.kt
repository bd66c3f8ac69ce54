/*
 * Invoked as a function, returns the passport's getToken result without passing a uid.
 */
package com.yy.apptemplate.host.login

import kmp.athena.api.ApiResult

class PassportSessionFetcher {
    suspend operator fun invoke(passport: BaiduPassport): ApiResult<String> {
        return passport.getToken()
    }
}

/*
 * Invoked as a function, requests the passport token for the uid given at construction.
 */
package com.yy.apptemplate.host.login

import kmp.athena.api.ApiResult

class PassportTokenFetcher(private val uid: String) {
    suspend operator fun invoke(passport: BaiduPassport): ApiResult<String> {
        return passport.getToken(uid)
    }
}

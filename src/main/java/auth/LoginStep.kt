package auth

import app.auth2.VerifyResult

/** A login that a web check interrupted: it can be sent again once the check is done. */
interface LoginStep {
    fun getPassword(): String
    fun getAccount(): String
    suspend fun login(): VerifyResult
}

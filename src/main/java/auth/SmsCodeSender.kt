package auth

import kmp.athena.api.ApiResult

/** A verify step whose code comes by SMS: send asks for the SMS. */
interface SmsCodeSender {
    suspend fun send(): ApiResult<Unit>
}

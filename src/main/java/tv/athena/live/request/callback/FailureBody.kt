/*
 * Failure details passed to onFailure callbacks; every field defaults to null or zero.
 */
package tv.athena.live.request.callback

import androidx.annotation.Keep

@Keep
data class FailureBody(
    val msg: String? = null,
    val errorCode: Int = 0,
    val throwable: Throwable? = null,
    val max: Int = 0,
    val min: Int = 0
)

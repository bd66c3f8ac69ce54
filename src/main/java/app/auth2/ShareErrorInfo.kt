/*
 * Share failure details, with an optional underlying code and throwable.
 */
package app.auth2

data class ShareErrorInfo(
    val errorCode: Int,
    val errorMsg: String,
    val originCode: Int?,
    val originThrowable: Throwable?
)

/*
 * Pay channel and method to check, plus the callback name for the result.
 */
package tv.athena.revenue.payui.webview

import androidx.annotation.Keep

@Keep
data class IsSupportPayParam(
    val payChannel:String?,
    val payMethod:String?,
    val callbackMethod:String?
)

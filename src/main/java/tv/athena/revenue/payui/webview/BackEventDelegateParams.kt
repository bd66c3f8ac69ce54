/*
 * Back-button handling request from a web page, holding a hook flag and a callback name.
 */
package tv.athena.revenue.payui.webview

import androidx.annotation.Keep

@Keep
data class BackEventDelegateParams(
    val isHook: Int?,
    val callbackMethod: String?
)

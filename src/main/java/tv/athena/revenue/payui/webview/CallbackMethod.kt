/*
 * Single callback method name passed in from a web page.
 */
package tv.athena.revenue.payui.webview

import androidx.annotation.Keep

@Keep
data class CallbackMethod(val callbackMethod: String?)

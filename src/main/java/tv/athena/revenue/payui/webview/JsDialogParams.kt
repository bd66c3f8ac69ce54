/*
 * Confirm-dialog request from a web page with title, message, two buttons with their callback
 * names, and colors. buttonStyle defaults to 1.
 */
package tv.athena.revenue.payui.webview

import androidx.annotation.Keep

@Keep
data class JsDialogParams(
    val title: String?,
    val message: String?,
    val negativeText: String?,
    val negativeCallbackMethod: String?,
    val positiveText: String?,
    val positiveCallbackMethod: String?,
    val titleColor: String?,
    val messageColor: String?,
    val backgroundColor: String?,
    var backgroundStartColor: String?,
    var backgroundEndColor: String?,
    var buttonStyle: Int? = 1,
)

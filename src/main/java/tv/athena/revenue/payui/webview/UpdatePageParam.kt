package tv.athena.revenue.payui.webview

import androidx.annotation.Keep

/** A page's new size, as fractions of the screen. */
@Keep
data class UpdatePageParam(
    val width: Double?,
    val height: Double?,
)

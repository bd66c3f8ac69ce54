package tv.athena.revenue.payui.controller.impl.webpay

import androidx.annotation.Keep

/** What a pay page hears when a pay page was closed. */
@Keep
data class WebPageCloseMessage(
    val traceId: Int,
    val traceInfo: String?,
)

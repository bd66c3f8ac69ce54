package tv.athena.revenue.payui.controller.impl.webpay

import app.paycheck.GsonUtil

/**
 * webContext is always empty. A null serialization result returns an empty string.
 */
fun buildViewEventJson(event: String?): String {
    return GsonUtil.toJson(
        WebPayViewEventJsonBean(
            webContext = "",
            event = event
        )
    ) ?: ""
}

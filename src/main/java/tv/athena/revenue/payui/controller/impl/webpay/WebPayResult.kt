/*
 * Builds the JSON strings sent to web payment callbacks and to the web page, using GsonUtil. Each
 * builder returns an empty string when serialization yields null.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import app.paycheck.GsonUtil

fun buildChargeResultJson(
    isSuc: Boolean,
    code: Int?,
    msg: String?,
    chargeMessage: CurrencyChargeMessage?
): String {
    return GsonUtil.toJson(
        WebPayResultJsonBean(
            webContext = chargeMessage?.traceid,
            code = code,
            status = if (isSuc) {
                // A success with a message takes the message's status, and a success without one
                // gives 1. A failure gives -1 whatever the message holds, for example isSuc=false
                // with a status-2 message still yields -1.
                if (chargeMessage != null) chargeMessage.status else 1
            } else -1,
            msg = msg,
            orderId = chargeMessage?.orderId,
            appOrderId = chargeMessage?.appOrderId,
            expand = chargeMessage?.expand
        )
    ) ?: ""
}

/**
 * The given code fills both status and code, and webContext is always empty.
 */
fun buildCancelResultJson(code: Int?): String {
    val msg = GsonUtil.toJson(
        WebPayResultJsonBean(
            webContext = "",
            status = code,
            code = code,
            msg = "",
        )
    ) ?: ""
    return msg
}

fun buildCloseWebPageJson(): String {
    // Every call produces the same fixed traceId and text, whatever page is closing.
    return GsonUtil.toJson(
        WebPageCloseMessage(
            traceId = 6666,
            traceInfo = "关闭页面"
        )
    ) ?: ""
}

package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import app.paycheck.GsonUtil

/**
 * The status is stored as status and webContext is always empty. A null bean leaves
 * orderId null.
 */
fun buildPayStatusJson(status: Int?, msg: String?, payCallBackBean: PayCallBackBean?): String {
    return GsonUtil.toJson(
        WebPayStatusJsonBean(
            "",
            status = status,
            message = msg,
            orderId = payCallBackBean?.orderId,
        )
    ) ?: ""
}

package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import app.paycheck.GsonUtil

/**
 * The status is stored as dialogCancel and reqTraceId is always empty. A null bean leaves
 * productOrderId null.
 */
fun buildPayStatusJson(status: Int?, msg: String?, payCallBackBean: PayCallBackBean?): String {
    return GsonUtil.toJson(
        WebPayStatusJsonBean(
            "",
            dialogCancel = status,
            msg = msg,
            productOrderId = payCallBackBean?.orderId,
        )
    ) ?: ""
}

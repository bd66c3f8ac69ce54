/*
 * Ties a request trace id to the callback that awaits its web payment result and to the needSbCode
 * flag. Read-only getters expose the private fields.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.payapi.IWebPayCallback

/**
 * 当前请求的 traceId 映射的一些信息的关联
 * @reqTraceId ：请求时的 ctxId
 * @callback   ：请求购买商品的回调
 */
internal data class WebPayCallbackHolder(
    private val reqTraceId: String,
    private val needSbCode: Boolean? = false,
    private val callback: IWebPayCallback,
) {
    fun getCallbackRef(): IWebPayCallback {
        return callback
    }

    /**
     * May be null. The combine handler treats null the same as false, which yields cancel code 1.
     */
    fun getNeedSbCodeRef(): Boolean? {
        return needSbCode
    }

    fun getReqTraceIdRef(): String {
        return reqTraceId
    }
}

/*
 * Records an event name that the H5 page reports for tracking, tied to one launch by webContext.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import androidx.annotation.Keep

/**
 * @Description h5页面触发的一些事件埋点
 **/
@Keep
data class WebPayViewEventJsonBean (
    /**
     * 每次拉起的上下文
     */
    val webContext: String?,
    val event: String?
) {
    override fun toString(): String {
        return "WebPayViewEventJsonBean(webContext=$webContext, event=$event)"
    }
}

/*
 * Holds a status update from the H5 page for one launch, tied to it by webContext, with nullable
 * fields.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import androidx.annotation.Keep

/**
 * @Description 二级宝h5页js传的数据bean
 **/
@Keep
data class WebPayStatusJsonBean (
    /**
     * 每次拉起的上下文
     */
    val webContext: String?,
    val status: Int?,
    val message: String?,
    val orderId: String?
){
    /**
     * Lists all four properties in declaration order.
     */
    override fun toString(): String {
        return "WebPayStatusJsonBean(webContext=$webContext, status=$status, message=$message, orderId=$orderId)"
    }
}

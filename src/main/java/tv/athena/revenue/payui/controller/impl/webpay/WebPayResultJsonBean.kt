/*
 * Carries the payment result returned to the H5 page and keeps the deprecated state and
 * externOrderId equal to status and appOrderId, so both field names hold a value.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import androidx.annotation.Keep

/**
 * @Description 二级宝h5页支付结果json bean
 **/
@Keep
data class WebPayResultJsonBean (
    /**
     * 每次拉起的上下文
     */
    val webContext: String ?,
    /**
     * web的状态改为用status，和pay的state直接相等
     */
    @Deprecated("又是历史问题，两端字段定义不一，以后改成用status，但要继续保留state字段有值")
    private var state: Int ?= null,
    val status: Int?,
    val code: Int?,
    val msg: String?,
    val orderId: String ?= null,
    val expand: String ?= null,
    /**
     * code != 0 时，返回server透传信息
     */
    val serverExtend: String ?= null,
    @Deprecated("用appOrderId")
    private var externOrderId: String ?= null,
    val appOrderId: String ?= null,
    val data: String ?= null) {

    /**
     * Runs after the constructor properties are set, so any state or externOrderId passed in is
     * overwritten; with status = 3 and appOrderId = "a1", state becomes 3 and externOrderId
     * becomes "a1".
     */
    init {
        state = status

        externOrderId = appOrderId
    }

    /**
     * Includes the private deprecated fields, which show the values copied in init rather than the
     * ones passed in.
     */
    override fun toString(): String {
        return "WebPayResultJsonBean(webContext=$webContext, state=$state, status=$status, code=$code, msg=$msg, orderId=$orderId, expand=$expand, serverExtend=$serverExtend, externOrderId=$externOrderId, appOrderId=$appOrderId, data=$data)"
    }

}

/*
 * Holds the payment parameters passed in by the H5 page's script as one immutable data class, with
 * every field nullable so that a value the page leaves out arrives as null instead of failing
 * construction. @Keep stops code shrinking from removing or renaming the class and its properties.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import androidx.annotation.Keep

/**
 * @Description 二级宝h5页js传的数据bean
 **/
@Keep
data class WebPayParamJsonBean (
    /**
     * 每次拉起的上下文
     */
    val webContext: String?,
    /**
     * GP微信
     */
    val payChannel: String?,
    /**
     * 平台币抵扣或者免费时为默认，其它时候为由渠道返回
     */
    val payMethod: String?,
    val actionId: String?,
    val cid: Int?,
    val currencyType: Int?,
    /**
     * 平台币，美元
     */
    val srcAmount: Double?,
    val destAmount: Long?,
    /**
     * 商品id,子弹链支付必传
     */
    val productId: String?,
    /**
     * 和sdk无关，可用于js端业务处理
     */
    val expand: String?,
    /**
     * 业务app端额外参数
     */
    val extend: String?,
    /**
     * 透传业务server端额外参数
     */
    val bzServerExtend: String?,
    val chargeScene: String?,
    /**
     * 可选字段
     * 指示支付失败是否自动关闭页面。值为 true 则在支付失败后自动关闭支付页面，
     * 值为 false 则支付失败不自动关闭支付页面；非字符串类型，大小写敏感。
     */
    val closeOnFail: Boolean?,
    /**
     * 按钮文案，上级传递，可为空
     */
    val payBtnTextPre: String?
){
    /**
     * Replaces the generated toString with the same name=value layout, listing all fifteen
     * properties in declaration order; a property later added to the constructor will not show up
     * here unless it is also added by hand.
     */
    override fun toString(): String {
        return "WebPayParamJsonBean(webContext=$webContext, payChannel=$payChannel, payMethod=$payMethod, actionId=$actionId, cid=$cid, currencyType=$currencyType, srcAmount=$srcAmount, destAmount=$destAmount, productId=$productId, expand=$expand, extend=$extend, bzServerExtend=$bzServerExtend, chargeScene=$chargeScene, closeOnFail=$closeOnFail, payBtnTextPre=$payBtnTextPre)"
    }
}

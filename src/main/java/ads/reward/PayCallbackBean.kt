/*
 * Carries the result of a payment: order ids, purchase data and signature, a status held as
 * ErrorInfo, and extra client fields.
 */
package ads.reward

/**
 * 支付回调信息类，包含支付结果和相关信息
 */
data class PayCallbackBean(
    val orderId: String?,
    val productId: String?,
    val gpOrder: String?,
    val startTime: Long,
    val chOrderid: String?,
    val payLoad: String?,
    val purchaseData: String?,
    val purchaseSign: String?,
    val purchaseStatus: ErrorInfo?,
    val appClientExpand: Map<String, String>?,
    val trackId: String?
) {


    /**
     * Replaces the data class toString. purchaseStatus prints through ErrorInfo's inherited
     * default toString, since ErrorInfo defines none of its own.
     */
    override fun toString(): String {
        return "PayCallBackBean(orderId=$orderId, productId=$productId, gpOrder=$gpOrder, " +
                "startTime=$startTime, chOrderid=$chOrderid, payLoad=$payLoad, " +
                "purchaseData=$purchaseData, purchaseSign=$purchaseSign, " +
                "purchaseStatus=$purchaseStatus, appClientExpand=$appClientExpand, " +
                "trackId=$trackId)"
    }
}

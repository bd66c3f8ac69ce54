package ads.reward

/**
 * 支付结果：订单数据与签名
 */
class PurchaseResult(
    val data: String,
    val signature: String
) {
    override fun toString(): String = "PurchaseResult(dataLength=${data.length}, signatureLength=${signature.length})"
}

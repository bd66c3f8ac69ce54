package ads.reward

/**
 * 广告携带的优惠券信息
 */
class VoucherData(
    val amount: Int,
    val amountDouble: Double,
    val isFixAmount: Boolean,
    val hasCondition: Boolean,
    val isAll: Boolean,
    val popupStyleType: Int,
    val amountYuan: String?
) {
    override fun toString(): String = "HuichuanVoucherInfo(amount=$amount, amountDouble=$amountDouble, " +
        "isFixAmount=$isFixAmount, hasCondition=$hasCondition, isAll=$isAll, popupStyleType=$popupStyleType, " +
        "amountYuan=$amountYuan)"
}

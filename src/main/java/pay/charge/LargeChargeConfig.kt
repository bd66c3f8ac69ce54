package pay.charge

/**
 * @Description: 超大额充值配置
 */
data class LargeChargeConfig(
    private val support: Boolean,
    private val showMinAmount: Int,
    private val payChargeAmountLimit: Int,
    private val largePayChargeAmountLimit: Int
) {

    /**
     * 超大额是否显示入口
     */
    fun getSupportFlag() = support

    /**
     * 超大额付款最小金额数，小于这个值
     * 不显示超大额入口
     */
    fun getShowMinValue() = showMinAmount


    /**
     * 普通支付限制
     */
    fun getPayChargeLimit() = payChargeAmountLimit

    /**
     * 大额支付限制金额
     */
    fun getLargePayChargeLimit() = largePayChargeAmountLimit
}

package ads.reward

/**
 * 余额明细
 */
object BalanceDetail {
    /**
     * One account of the user's balance.
     */
    class BalanceRecord(
        val currencyType: Int,
        val amount: Long,
        val freezed: Long,
        val accountFrozen: Int,
        val expireAmount: Long,
        val currencyName: String
    ) {
        override fun toString(): String = "BalanceRecord(currencyType=$currencyType, amount=$amount, " +
            "freezed=$freezed, accountFrozen=$accountFrozen, expireAmount=$expireAmount, currencyName=$currencyName)"
    }
}

package ads.reward

/**
 * 余额列表中的一项
 */
class BalanceEntry(
    val currencyType: Int,
    val amount: Long,
    val freezed: Long,
    val accountFrozen: Int
) {
    override fun toString(): String =
        "BalanceEntry(currencyType=$currencyType, amount=$amount, freezed=$freezed, accountFrozen=$accountFrozen)"
}

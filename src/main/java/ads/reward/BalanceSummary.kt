package ads.reward

/**
 * 余额查询结果
 */
interface BalanceSummary {
    /** The record at [index], or null when there is none. */
    fun getBalance(index: Int): BalanceDetail.BalanceRecord?
    fun getBalanceList(): List<BalanceEntry>
}

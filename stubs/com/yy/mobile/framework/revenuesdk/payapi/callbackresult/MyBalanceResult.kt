/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.callbackresult

/** The answer to a balance query: the account's balance in each currency asked for. */
class MyBalanceResult(val myBalanceInfo: MyBalanceInfo) {
    /** The balance of the [index]-th currency, or null. */
    fun getMyBalance(index: Int): MyBalance? = myBalanceInfo.balances.getOrNull(index)

    class MyBalanceInfo(val balances: List<MyBalance>)

    class MyBalance(
        val currencyType: Int,
        val amount: Long,
        val freezed: Long,
        val accountFrozen: Int,
        val expireAmount: Long,
        val currencyName: String?,
    )
}

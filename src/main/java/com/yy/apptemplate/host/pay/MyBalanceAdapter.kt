/*
 * Wraps a revenue SDK balance result as an ads.reward BalanceSummary, building new reward-side
 * records from the SDK data on every call instead of caching them.
 */
package com.yy.apptemplate.host.pay

import ads.reward.BalanceDetail
import ads.reward.BalanceEntry
import ads.reward.BalanceSummary
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult

internal class MyBalanceAdapter(val result: MyBalanceResult) : BalanceSummary {
    override fun getBalance(index: Int): BalanceDetail.BalanceRecord? {
        return result.getMyBalance(index)?.let {
            // A null currency name becomes an empty string, so the record always has a name.
            BalanceDetail.BalanceRecord(it.currencyType, it.amount, it.freezed, it.accountFrozen, it.expireAmount, it.currencyName ?: "")
        }
    }

    override fun getBalanceList(): List<BalanceEntry> {
        // A null balance list gives an empty list, not null.
        return result.myBalanceInfo.balances?.map {
            BalanceEntry(it.currencyType, it.amount, it.freezed, it.accountFrozen)
        } ?: emptyList()
    }
}

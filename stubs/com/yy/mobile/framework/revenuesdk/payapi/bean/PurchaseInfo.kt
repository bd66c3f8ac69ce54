/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.bean

/** What a pay channel returns for a purchase. */
data class PurchaseInfo(
    val data: String = "",
    val signature: String = "",
)

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi

/** What the SDK knows about one pay order when it calls back. */
data class PayCallBackBean(
    val orderId: String? = null,
    val productId: String? = null,
    val gpOrder: String? = null,
    val startTime: Long = 0L,
    val chOrderid: String? = null,
    val payLoad: String? = null,
    val purchaseData: String? = null,
    val purchaseSign: String? = null,
    val purchaseStatus: PurchaseStatus? = null,
    val appClientExpand: Map<String, String>? = null,
    val trackId: String? = null,
)

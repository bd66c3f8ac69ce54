/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.bean

/** The server's word that an order was charged (status 1) or not. */
data class CurrencyChargeMessage(
    val traceid: String? = null,
    val status: Int = 0,
    val message: String? = null,
    val orderId: String? = null,
    val appOrderId: String? = null,
    val appClientExpand: Map<String, String>? = null,
    val expand: String? = null,
    val amount: Long = 0L,
    val currencyType: Int = 0,
)

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payservice.revenueservice.protocol

/** The server's marketing answer for one pay channel and amount. */
data class PayConsultResponse(
    val token: String? = null,
    val message: String? = null,
)

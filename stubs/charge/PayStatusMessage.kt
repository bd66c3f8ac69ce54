/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package charge

/** The server's pay status push for one order. */
data class PayStatusMessage(val orderId: String? = null, val status: Int = 0)

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package charge

/** A pay message the server pushes to the app. */
data class PayMessage(val traceid: String? = null, val message: String? = null)

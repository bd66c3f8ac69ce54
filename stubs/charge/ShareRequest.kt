/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package charge

/** The product of a pay request: amounts, product and action. */
class ShareRequest {
    var cid: Int = 0
    var srcAmount: Double = 0.0
    var destAmount: Long = 0L
    var productId: String? = null
    var actionId: String? = null

    override fun toString(): String =
        "ShareRequest(cid=$cid, srcAmount=$srcAmount, destAmount=$destAmount, productId=$productId, actionId=$actionId)"
}

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package tv.athena.revenue.api.pay.params

/** Extra values the app sends with a pay order to its own server. */
class AppCustomExpand {
    var appServerExpand: Map<String, String>? = null
    var appClientExpand: Map<String, String>? = null

    override fun toString(): String = "AppCustomExpand(appServerExpand=$appServerExpand, appClientExpand=$appClientExpand)"
}

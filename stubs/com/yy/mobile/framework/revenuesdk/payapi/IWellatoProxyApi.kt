/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi

/** The app's statistics reporter that the revenue SDK hands its pay events to. */
interface IWellatoProxyApi {
    fun reportEvent(seq: Long, account: String?, eventId: String?, kv: Map<String, String?>?)
}

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi

/** How the SDK talks to the revenue server. */
enum class ProtocolType {
    HTTP,
    SERVICE,
}

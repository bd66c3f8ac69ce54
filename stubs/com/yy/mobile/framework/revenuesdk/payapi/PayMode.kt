/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi

/** How the pay-way view pays: the quick (one step) flow or the normal one. */
enum class PayMode {
    NORMAL,
    QUICK,
}

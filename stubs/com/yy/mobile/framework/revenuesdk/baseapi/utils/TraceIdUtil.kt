/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi.utils

import java.util.UUID

/** Trace ids that tie a pay request to its results. */
object TraceIdUtil {
    @JvmStatic
    fun generateTraceId(): String = UUID.randomUUID().toString().replace("-", "")
}

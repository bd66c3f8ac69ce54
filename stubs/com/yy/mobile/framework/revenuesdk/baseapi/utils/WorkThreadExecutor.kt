/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi.utils

import java.util.concurrent.Executors

/** Runs tasks one after another on the SDK's worker thread. */
object WorkThreadExecutor {
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "revenue-work").apply { isDaemon = true } }

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}

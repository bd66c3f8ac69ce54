/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi.utils

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread, always posted (never inline). */
object MainThreadExecutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun execute(task: Runnable) {
        handler.post(task)
    }
}

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi

import android.app.Activity
import functions.Block3

/** The app's risk check that the revenue SDK asks for when a payment needs a verification (result, state, code). */
interface IRiskProxyApi {
    fun showVerifyView(activity: Activity, challengeExtension: String, callback: Block3<in String, in String, in Int, out Unit>)
}

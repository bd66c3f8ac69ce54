/*
 * Reports whether an Activity is neither finishing nor destroyed, so ad views are created only for
 * live activities.
 */
package com.yy.apptemplate.host.ad.huichuan

import android.app.Activity

private val TAG = "HuichuanNativeAd"

fun Activity.isActivityUsable(): Boolean {
    return isActivityAlive()
}

private fun Activity.isActivityAlive(): Boolean {
    return !isFinishing && !isDestroyed
}

/*
 * Holds one Gson instance shared by WebPayNotifier, created on first use.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import com.google.gson.Gson

val webPayGson: Gson by lazy {
    Gson()
}

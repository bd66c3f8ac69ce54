package com.sylara.dxmpay.remotepay

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.baidu.android.pay.PayCallBack
import com.sylara.dxmpay.miniapp.ui.MiniAppMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * V6: without the wallet app, a pay opens the H5 cashier in the mini-app screen; leaving the
 * screen reports "cancelled" (2) to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemotePayTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun payWithoutWalletOpensCashierAndBackReportsCancel() {
        val results = mutableListOf<Pair<Int, String?>>()
        RemotePay.getInstance().pay(app, "order_no=o1", PayCallBack { code, result -> results += code to result }, "official")

        val started = shadowOf(app).nextStartedActivity
        assertEquals(MiniAppMainActivity::class.java.name, started.component!!.className)
        val url = started.getStringExtra("mini_app_url")!!
        assertTrue(url, url.startsWith(RemotePayConfig.getPayUrl() + "?is_from_sdk=1&order_no=o1"))

        val screen = Robolectric.buildActivity(MiniAppMainActivity::class.java, started).setup().get()
        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, results.single().first)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun backOnALaterCashierPageGoesBackWithoutReportingCancel() {
        val results = mutableListOf<Pair<Int, String?>>()
        // Straight to the helper, as RemotePay drops a second pay within 500 ms.
        RemotePayHelp.getInstance().pay(app, "order_no=o2", PayCallBack { code, result -> results += code to result }, null, HashMap(), false)
        val started = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(MiniAppMainActivity::class.java, started).setup().get()
        // The cashier has moved on to a second page.
        shadowOf(MiniAppMainActivity.getWebView(screen)).apply {
            pushEntryToHistory(started.getStringExtra("mini_app_url")!!)
            pushEntryToHistory("https://cashier.example/step2")
        }

        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.isEmpty())
        assertFalse(screen.isFinishing)

        screen.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, results.single().first)
    }

    @Test
    fun aResultArrivingAtTheLiveEntryIsTheOneReported() {
        val results = mutableListOf<Pair<Int, String?>>()
        RemotePayHelp.getInstance().pay(app, "order_no=o3", PayCallBack { code, result -> results += code to result }, null, HashMap(), false)
        shadowOf(app).nextStartedActivity
        // Started with a code the helper does not pass on (1000); the pay result comes as a new intent.
        val entry = Robolectric.buildActivity(MiniPayEntry::class.java, Intent().putExtra("statuscode", 1000)).create()
        entry.newIntent(Intent().putExtra("statuscode", 0).putExtra("payresult", "paid"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0 to "paid", results.single())
    }
}

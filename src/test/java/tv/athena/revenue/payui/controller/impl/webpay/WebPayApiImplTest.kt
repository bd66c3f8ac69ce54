package tv.athena.revenue.payui.controller.impl.webpay

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.payui.PayTestKit
import tv.athena.revenue.payui.model.WebPayParams

/** T1: the web pay bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebPayApiImplTest {

    @After
    fun unpaid() {
        RevenueManager.setPaidForTest(false)
    }

    private fun pay(paramJson: String?, release: Boolean = false): JSONObject {
        val api = PayTestKit.kit().getWebPayImpl()
        if (release) api.release()
        val results = mutableListOf<String>()
        api.startPay(PayTestKit.activity(), WebPayParams(paramJson)) { results += it }
        PayTestKit.await("the pay result") { results.isNotEmpty() }
        return JSONObject(results.single())
    }

    @Test
    fun pageChargeEndsUnpaidThroughTheRevenueSdk() {
        val result = pay("""{"webContext":"ctx-1","payChannel":"Zfb","payMethod":"Wap","cid":2,"srcAmount":6.0,"productId":"p6"}""")
        assertEquals("ctx-1", result.getString("webContext"))
        assertEquals(0, result.getInt("status"))
        assertEquals(RevenueManager.PAY_UNPAID, result.getInt("code"))
    }

    @Test
    fun paidChargeIsReportedFromTheServerBroadcast() {
        RevenueManager.setPaidForTest(true)
        val result = pay("""{"webContext":"ctx-2","payChannel":"Weixin","payMethod":"App","srcAmount":1.0}""")
        assertEquals("ctx-2", result.getString("webContext"))
        assertEquals(1, result.getInt("status"))
        assertEquals(1, result.getInt("state"))
        assertEquals("order-ctx-2", result.getString("orderId"))
    }

    @Test
    fun badRequestsAreAnsweredWithTheirErrorCodes() {
        // Not JSON: code 0 and no context; an unknown channel: -3; a released API: -2.
        assertEquals(0, pay("{not json").getInt("code"))
        val unknown = pay("""{"webContext":"ctx-3","payChannel":"Nope","payMethod":"App"}""")
        assertEquals(-3, unknown.getInt("code"))
        assertEquals("ctx-3", unknown.getString("webContext"))
        assertEquals(-2, pay("""{"webContext":"ctx-4","payChannel":"Zfb","payMethod":"App"}""", release = true).getInt("code"))
    }
}

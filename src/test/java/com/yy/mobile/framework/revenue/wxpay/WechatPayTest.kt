package com.yy.mobile.framework.revenue.wxpay

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** N16: a WeChat payment waits for the WeChat app's answer, which the channel turns into the caller's outcome. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WechatPayTest {

    private class Outcome : IPayCallback<PurchaseInfo> {
        var code: Int? = null
        var success = false

        override fun onSuccess(result: PurchaseInfo?, bean: PayCallBackBean?) {
            success = true
        }

        override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
            this.code = code
        }

        override fun onPayStart() {}

        override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {}
    }

    private val order = """{"appid":"wx1","partnerid":"p","prepayid":"pp","package":"Sign=WXPay","noncestr":"n","timestamp":"1","sign":"s"}"""

    private fun payThenAnswer(answer: Int?, payload: String = order): Outcome {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val channel = RevenueWechatPayImpl()
        val outcome = Outcome()
        channel.requestPay(activity, 7L, null, payload, false, outcome)
        val deadline = System.currentTimeMillis() + 5000
        while (outcome.code == null && !outcome.success && System.currentTimeMillis() < deadline) {
            // Until the channel waits for the app, an answer finds no payment and is dropped.
            if (answer != null) channel.onWxPayResult(answer, null)
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return outcome
    }

    @Test
    fun theWechatAnswerDecidesTheOutcome() {
        assertEquals(true, payThenAnswer(0).success)
        assertEquals(PayStatus.CANCEL.code, payThenAnswer(-2).code)
        assertEquals(-1, payThenAnswer(-1).code)
    }

    @Test
    fun anOrderThatIsNoJsonFailsToStart() {
        assertEquals(-1004, payThenAnswer(null, payload = "not json").code)
    }
}

package com.yy.mobile.framework.revenue.alipay

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** N16: an Alipay payment goes through the channel and its answer reaches the caller on the main thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlipayPayTest {

    private class Outcome : IPayCallback<PurchaseInfo> {
        var code: Int? = null
        var reason: String? = null
        var success = false
        var thread: Thread? = null

        override fun onSuccess(result: PurchaseInfo?, bean: PayCallBackBean?) {
            success = true
            thread = Thread.currentThread()
        }

        override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
            this.code = code
            reason = failReason
            thread = Thread.currentThread()
        }

        override fun onPayStart() {}

        override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {}
    }

    @After
    fun unpaidAgain() = PayTask.answerForTest(null)

    private fun pay(): Outcome {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outcome = Outcome()
        RevenueAlipayImpl().requestPay(activity, 7L, null, "alipay_sdk=order", false, outcome)
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5)
        while (outcome.thread == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return outcome
    }

    @Test
    fun anUnpaidOrderFailsOnTheMainThread() {
        val outcome = pay()
        assertEquals(4000, outcome.code)
        assertEquals("订单支付失败", outcome.reason)
        assertEquals(Looper.getMainLooper().thread, outcome.thread)
    }

    @Test
    fun alipayStatusesMapToTheCallerOutcome() {
        PayTask.answerForTest("9000")
        assertEquals(true, pay().success)
        PayTask.answerForTest("6001")
        assertEquals(PayStatus.CANCEL.code, pay().code)
        PayTask.answerForTest("7777")
        assertEquals(7777, pay().code)
        PayTask.answerForTest("x")
        assertEquals(-1, pay().code)
    }

    @Test
    fun noActivityFailsAtOnceAndAnEmptyOrderFailsToStart() {
        val outcome = Outcome()
        RevenueAlipayImpl().requestPay(null, 7L, null, "order", false, outcome)
        assertEquals(-1014, outcome.code)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val empty = Outcome()
        RevenueAlipayImpl().requestPay(activity, 7L, null, "", false, empty)
        val deadline = System.currentTimeMillis() + 5000
        while (empty.thread == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(-1001, empty.code)
    }
}

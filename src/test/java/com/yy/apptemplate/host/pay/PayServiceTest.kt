package com.yy.apptemplate.host.pay

import ads.reward.BalanceQueryParam
import ads.reward.BalanceSummary
import ads.reward.DialogCallback
import ads.reward.ErrorInfo
import ads.reward.LoadCallback
import ads.reward.PayAmountDialogParam
import ads.reward.PayCallbackBean
import ads.reward.PayService
import ads.reward.PurchaseResult
import ads.reward.ResultCallback
import android.app.Activity
import app.host.ServiceLocator
import app.velsarix.CalteNiaPluginManager
import com.yy.yyvoicetool.BoundServicesRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.payui.activity.PayCommonWebActivity

/** H8: a plugin's pay requests, balance query, recharge dialog and wallet go through the host's pay service to the billing SDK, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PayServiceTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private val heard = mutableListOf<String>()

    @After
    fun tearDown() {
        ServiceLocator.getService(PayService::class.java)?.destroy()
    }

    @Test
    fun payRequestsAreAnsweredUnpaid() {
        CalteNiaPluginManager.onInitialized()
        val pay = ServiceLocator.get(PayService::class.java)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        pay.requestPay(activity, "Zfb", "App", "gold-6", "{}", object : LoadCallback<PurchaseResult> {
            override fun onSuccess(data: PurchaseResult, payBean: PayCallbackBean?) { heard += "paid" }
            override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "error $errorCode $errorMsg" }
            override fun onResult(error: ErrorInfo?, info: PayCallbackBean?) { heard += "result $error" }
            override fun onFinish() { heard += "start" }
        })
        assertEquals(listOf("start", "error ${RevenueManager.PAY_UNPAID} unpaid"), heard)

        pay.queryBalance(BalanceQueryParam(PayServiceImpl.revenueAppId, PayServiceImpl.revenueChannelId, listOf(89), false),
            object : ResultCallback<BalanceSummary> {
                override fun onSuccess(data: BalanceSummary, payBean: PayCallbackBean?) { heard += "balance" }
                override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "no balance $errorCode" }
            })
        assertEquals("no balance ${RevenueManager.PAY_UNPAID}", heard.last())

        pay.showPayDialog(PayAmountDialogParam(activity, 600, 3, "充值", object : DialogCallback {
            override fun onConfirm() { heard += "confirmed" }
            override fun onCancel() { heard += "cancelled" }
        }))
        assertEquals("cancelled", heard.last())

        pay.startWallet(activity)
        assertEquals(PayCommonWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}

package com.yy.yyvoicetool

import ads.reward.ErrorInfo
import ads.reward.LoadCallback
import ads.reward.PayCallbackBean
import ads.reward.PayService
import ads.reward.PurchaseResult
import android.content.Intent
import app.host.ServiceLocator
import app.velsarix.CalteNiaPluginManager
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.yyvoicetool.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import tv.athena.revenue.payui.PayTestKit

/** S8: WeChat's pay answer reaches the pay entry activity, which passes it on to the WeChat pay channel and closes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class WxPayResultTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Test
    fun aPayResultIsPassedOnAndThePageCloses() {
        CalteNiaPluginManager.onInitialized()
        val pay = ServiceLocator.get(PayService::class.java)
        val heard = mutableListOf<String>()
        // A WeChat order waits in the WeChat channel for the app's answer (there is no WeChat app to give it).
        pay.requestPay(PayTestKit.activity(), "Weixin", "App", "gold-6", """{"appid":"wx1","prepayid":"pp"}""",
            object : LoadCallback<PurchaseResult> {
                override fun onSuccess(data: PurchaseResult, payBean: PayCallbackBean?) { heard += "paid" }
                override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "error $errorCode" }
                override fun onResult(error: ErrorInfo?, info: PayCallbackBean?) {}
                override fun onFinish() {}
            })
        val answer = Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 5).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2)
            .putExtra(WXAPIFactory.EXTRA_ERR_STR, "cancelled")
        // Until the channel has sent the request, an answer finds no payment waiting and is dropped.
        PayTestKit.await("the channel's outcome") {
            assertTrue(Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get().isFinishing)
            heard.isNotEmpty()
        }
        assertEquals(listOf("error ${PayStatus.CANCEL.code}"), heard)
        pay.destroy()
    }
}

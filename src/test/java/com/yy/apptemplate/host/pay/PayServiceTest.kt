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
import android.view.View
import android.view.ViewGroup
import app.host.ServiceLocator
import app.pay.config.WalletUrls
import app.velsarix.CalteNiaPluginManager
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.yyvoicetool.BoundServicesRule
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.payui.PayTestKit
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.controller.IYYPayListener
import tv.athena.revenue.payui.view.impl.YYPayWebView

/** H8 and N16: a plugin's pay requests, recharge dialog, balance query and wallet go through the host's pay service to the billing SDK, which answers unpaid. */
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

    private fun pay(): PayService {
        CalteNiaPluginManager.onInitialized()
        return ServiceLocator.get(PayService::class.java)
    }

    // N16: each order goes to the app's pay channel of its pay type, whose SDK (a stand-in) answers unpaid.
    @Test
    fun payRequestsGoThroughThePayChannelOfTheirPayType() {
        val pay = pay()
        val callback = object : LoadCallback<PurchaseResult> {
            override fun onSuccess(data: PurchaseResult, payBean: PayCallbackBean?) { heard += "paid" }
            override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "error $errorCode $errorMsg" }
            override fun onResult(error: ErrorInfo?, info: PayCallbackBean?) { heard += "result $error" }
            override fun onFinish() { heard += "start" }
        }
        pay.requestPay(PayTestKit.activity(), "Zfb", "App", "gold-6", "alipay_sdk=order", callback)
        pay.requestPay(PayTestKit.activity(), "Dxm", "App", "gold-6", "order", callback)
        PayTestKit.await("the channels' answers") { heard.size == 4 }
        assertEquals(listOf("error 3 其它支付失败", "error 4000 订单支付失败", "start", "start"), heard.sorted())
    }

    private fun find(view: View): YYPayWebView? = view as? YYPayWebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    // H8: the recharge dialog shows its amount; a pay way chosen in it comes back unpaid, closing it cancels.
    @Test
    fun payDialogBalanceAndWalletGoThroughTheBillingSdk() {
        val pay = pay()
        val activity = PayTestKit.activity()
        fun show(amount: Int, currency: Int): YYPayWebView.Bridge {
            pay.showPayDialog(PayAmountDialogParam(activity, amount, currency, "充值", object : DialogCallback {
                override fun onConfirm() { heard += "confirmed" }
                override fun onCancel() { heard += "cancelled" }
            }))
            PayTestKit.await("the pay dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val page = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
            val bridge = shadowOf(page).getJavascriptInterface(YYPayWebView.BRIDGE_NAME) as YYPayWebView.Bridge
            assertEquals(amount, JSONObject(bridge.getInitParams()).getInt("amount"))
            return bridge
        }
        val first = show(600, 1)
        YYPayUIKit.getUIKit(PayServiceImpl.revenueAppId, PayServiceImpl.revenueChannelId)!!.addYYPayListener(object : IYYPayListener {
            override fun onSuccess(result: CurrencyChargeMessage?) { heard += "charged" }
            override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) { heard += "failed $code" }
        })
        first.nativeOperation("""{"action":"openOrderPayChannel","params":"{\"payChannel\":\"Zfb\",\"payMethod\":\"App\"}"}""")
        PayTestKit.await("the unpaid answer") { "cancelled" in heard }
        assertEquals(listOf("failed 4000", "cancelled"), heard)

        show(1200, 3)
        ShadowDialog.getLatestDialog().dismiss()
        PayTestKit.await("the cancel") { heard.size == 4 }
        assertEquals(listOf("failed ${PayStatus.CANCEL.code}", "cancelled"), heard.drop(2))

        pay.queryBalance(BalanceQueryParam(PayServiceImpl.revenueAppId, PayServiceImpl.revenueChannelId, listOf(89), false),
            object : ResultCallback<BalanceSummary> {
                override fun onSuccess(data: BalanceSummary, payBean: PayCallbackBean?) { heard += "balance" }
                override fun onError(errorCode: Int, errorMsg: String?, payBean: PayCallbackBean?) { heard += "no balance $errorCode" }
            })
        assertEquals("no balance ${RevenueManager.PAY_UNPAID}", heard.last())

        pay.startWallet(activity)
        assertEquals(PayCommonWebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // H8: outside the test environment the wallet opens the production page, not the test one.
    @Test
    fun walletOutsideTheTestEnvironmentIsTheProductionPage() {
        val activity = PayTestKit.activity()
        pay().startWallet(activity)
        assertEquals(WalletUrls.VOICE_WALLET_URL, shadowOf(activity).nextStartedActivity.getStringExtra("EXTRA_URL"))
    }
}

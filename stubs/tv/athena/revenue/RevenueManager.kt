/*
 * Stand-in for the revenue (billing) SDK, which is not in the project. It keeps one revenue per
 * (appId, user channel) once a config is added, and answers every pay request unpaid: the callback
 * hears onPayStart, then onFail(PAY_UNPAID). Nothing in the program can make it charge; only a
 * test's own call to setPaidForTest(true) makes the next requests succeed, and then the charge is
 * broadcast to the app's pay listeners as the server would (CurrencyChargeMessage, status 1).
 */
package tv.athena.revenue

import android.app.Activity
import app.resources5.PayConsultRequest
import charge.ShareRequest
import com.yy.mobile.framework.revenuesdk.IRevenue
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayServiceListener
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.protocol.PayConsultResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.revenue.api.IMiddleRevenue
import tv.athena.revenue.api.IYYPayMiddleService
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.api.pay.params.PayFlowType

class RevenueManager private constructor() {

    private val revenues = ConcurrentHashMap<String, StandInRevenue>()

    fun addRevenueConfig(config: MiddleRevenueConfig) {
        revenues.putIfAbsent(key(config.appId, config.useChannel), StandInRevenue(config))
    }

    fun removeRevenueConfig(appId: Int, usedChannel: Int) {
        revenues.remove(key(appId, usedChannel))
    }

    fun getMiddleRevenue(appId: Int, usedChannel: Int): IMiddleRevenue? = revenues[key(appId, usedChannel)]

    fun getYYPayMiddleService(appId: Int, usedChannel: Int): IYYPayMiddleService? = revenues[key(appId, usedChannel)]

    companion object {
        /** The code a request fails with: this stand-in never charges. */
        const val PAY_UNPAID = -100

        private val INSTANCE = RevenueManager()

        @Volatile
        private var paidForTest = false

        @JvmStatic
        fun instance(): RevenueManager = INSTANCE

        /** For tests only: true makes the following pay requests succeed. */
        @JvmStatic
        fun setPaidForTest(paid: Boolean) {
            paidForTest = paid
        }

        private fun key(appId: Int, usedChannel: Int) = "$appId-$usedChannel"
    }

    private class StandInRevenue(override val config: MiddleRevenueConfig) :
        IMiddleRevenue, IRevenue, IAppPayService, IYYPayMiddleService, IMiddleRevenue.IMiddlePayService {

        private val listeners = CopyOnWriteArrayList<PayServiceListener>()

        override val revenue: IRevenue get() = this
        override val middlePayService: IMiddleRevenue.IMiddlePayService get() = this
        override val appPayService: IAppPayService get() = this

        override fun addPayListener(listener: PayServiceListener) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        override fun removePayListener(listener: PayServiceListener) {
            listeners.remove(listener)
        }

        override fun queryPayMarketingConsultInfo(request: PayConsultRequest, result: IResult<PayConsultResponse>?) {
            result?.onFail(PAY_UNPAID, "no revenue server", null)
        }

        override fun queryMyBalance(currencyTypes: List<Int>, result: IResult<MyBalanceResult>?) {
            result?.onFail(PAY_UNPAID, "no revenue server", null)
        }

        override fun onWxPayResult(code: Int, message: String?) {
            // This stand-in never opens WeChat pay, so no request waits for the answer.
        }

        override fun requestPay(activity: Activity, payType: PayType, productId: String, payload: String?, callback: IPayCallback<PurchaseInfo>?) {
            callback?.onPayStart()
            val bean = PayCallBackBean(productId = productId, payLoad = payload)
            if (paidForTest) {
                callback?.onSuccess(PurchaseInfo(), bean)
            } else {
                callback?.onFail(PAY_UNPAID, "unpaid", bean.copy(purchaseStatus = PurchaseStatus.PAY_FAIL))
            }
        }

        override fun requestPay(
            activity: Activity, payFlowType: PayFlowType, payType: PayType, product: ShareRequest,
            appCustomExpand: AppCustomExpand?, clientInfoExpand: Map<String, String>?, callback: IPayCallback<String>?,
            traceId: String, feedbackUrl: String?, payTips: String?, chargeScene: String?, currencyType: Int,
        ) {
            callback?.onPayStart()
            if (!paidForTest) {
                callback?.onFail(PAY_UNPAID, "unpaid", PayCallBackBean(productId = product.productId, trackId = traceId,
                    purchaseStatus = PurchaseStatus.PAY_FAIL))
                return
            }
            val orderId = "order-$traceId"
            callback?.onSuccess(orderId, PayCallBackBean(orderId = orderId, productId = product.productId, trackId = traceId))
            val message = CurrencyChargeMessage(
                traceid = traceId, status = 1, message = "success", orderId = orderId,
                appClientExpand = appCustomExpand?.appClientExpand, amount = product.destAmount, currencyType = currencyType,
            )
            listeners.forEach { it.onCurrencyChargeMessage(message) }
        }
    }
}

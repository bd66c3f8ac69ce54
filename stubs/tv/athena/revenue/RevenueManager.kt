/*
 * Stand-in for the revenue (billing) SDK, which is not in the project. It keeps one revenue per
 * (appId, user channel) once a config is added, and no pay request is charged: the callback hears
 * onPayStart, then a failure. An Alipay, WeChat or wallet request is handed to the app's pay channel
 * of its pay type (found by its class name, one per revenue), whose failure (its SDK's stand-in
 * answers unpaid) comes back; a channel's success is no charge either (no server confirms it) and
 * comes back as onFail(PAY_UNPAID), as does a request of any other pay type. WeChat's answers go to
 * the WeChat channel. Nothing in the program can make it charge; only a test's own call to
 * setPaidForTest(true) makes the next requests succeed, and then the charge is broadcast to the
 * app's pay listeners as the server would (CurrencyChargeMessage, status 1).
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
import com.yy.mobile.framework.revenuesdk.payapi.payservice.BasePayService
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

        /** The app's pay channel of each pay type, by class name (the SDK finds them so, as their @Keep shows). */
        private val CHANNELS = mapOf(
            PayType.ALI_PAY to "com.yy.mobile.framework.revenue.alipay.RevenueAlipayImpl",
            PayType.WECHAT_PAY to "com.yy.mobile.framework.revenue.wxpay.RevenueWechatPayImpl",
            PayType.DXM_PAY to "com.yy.mobile.framework.revenue.dxmpay.RevenueDxmpayImpl",
        )
    }

    /** Hands a channel's answer back with the request's bean: a failure as the channel gives it, a success unpaid. */
    private class ChannelAnswer<T>(private val callback: IPayCallback<T>?, private val bean: PayCallBackBean) :
        IPayCallback<PurchaseInfo> {
        override fun onSuccess(result: PurchaseInfo?, bean: PayCallBackBean?) = onFail(PAY_UNPAID, "unpaid", bean)

        override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
            callback?.onFail(code, failReason, this.bean.copy(purchaseStatus = PurchaseStatus.PAY_FAIL))
        }

        override fun onPayStart() {}

        override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {
            callback?.onPayStatus(status, this.bean)
        }
    }

    private class StandInRevenue(override val config: MiddleRevenueConfig) :
        IMiddleRevenue, IRevenue, IAppPayService, IYYPayMiddleService, IMiddleRevenue.IMiddlePayService {

        private val listeners = CopyOnWriteArrayList<PayServiceListener>()
        private val channels = ConcurrentHashMap<PayType, BasePayService>()

        private fun channel(payType: PayType): BasePayService? = CHANNELS[payType]?.let { name ->
            channels.getOrPut(payType) { Class.forName(name).getDeclaredConstructor().newInstance() as BasePayService }
        }

        /** Hands the order to the channel of its pay type, whose answer comes back; without one it stays unpaid. */
        private fun <T> payThroughChannel(activity: Activity, payType: PayType, orderId: String?, payload: String?,
            bean: PayCallBackBean, callback: IPayCallback<T>?) {
            val channel = channel(payType)
            if (channel == null) {
                callback?.onFail(PAY_UNPAID, "unpaid", bean.copy(purchaseStatus = PurchaseStatus.PAY_FAIL))
            } else {
                channel.requestPay(activity, config.uid, orderId, payload, false, ChannelAnswer(callback, bean))
            }
        }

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
            channel(PayType.WECHAT_PAY)?.onWxPayResult(code, message)
        }

        override fun requestPay(activity: Activity, payType: PayType, productId: String, payload: String?, callback: IPayCallback<PurchaseInfo>?) {
            callback?.onPayStart()
            val bean = PayCallBackBean(productId = productId, payLoad = payload)
            if (paidForTest) {
                callback?.onSuccess(PurchaseInfo(), bean)
            } else {
                payThroughChannel(activity, payType, productId, payload, bean, callback)
            }
        }

        override fun requestPay(
            activity: Activity, payFlowType: PayFlowType, payType: PayType, product: ShareRequest,
            appCustomExpand: AppCustomExpand?, clientInfoExpand: Map<String, String>?, callback: IPayCallback<String>?,
            traceId: String, feedbackUrl: String?, payTips: String?, chargeScene: String?, currencyType: Int,
        ) {
            callback?.onPayStart()
            val orderId = "order-$traceId"
            if (!paidForTest) {
                payThroughChannel(activity, payType, orderId, orderId,
                    PayCallBackBean(orderId = orderId, productId = product.productId, trackId = traceId), callback)
                return
            }
            callback?.onSuccess(orderId, PayCallBackBean(orderId = orderId, productId = product.productId, trackId = traceId))
            val message = CurrencyChargeMessage(
                traceid = traceId, status = 1, message = "success", orderId = orderId,
                appClientExpand = appCustomExpand?.appClientExpand, amount = product.destAmount, currencyType = currencyType,
            )
            listeners.forEach { it.onCurrencyChargeMessage(message) }
        }
    }
}

package tv.athena.revenue.payui

import android.app.Activity
import android.content.Intent
import charge.ShareRequest
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayServiceListener
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult
import app.pay.config.WalletUrls
import charge.PayMessage
import charge.PayStatusMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import logging.LogRegistry
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.controller.IYYPayController
import tv.athena.revenue.payui.controller.IYYPayListener
import tv.athena.revenue.payui.controller.impl.YYPayController
import tv.athena.revenue.payui.controller.impl.webpay.WebPayApiImpl
import tv.athena.revenue.payui.model.PayFlowModel
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.QueryMyBalanceParam
import tv.athena.revenue.payui.view.IYYPayAmountView

/**
 * One pay UI kit per (appId, user channel): its config, its web pay API, its controller and the
 * listeners of its charges. Creating a kit adds its revenue config to the revenue SDK.
 */
class YYPayUIKit private constructor(private val config: PayUIKitConfig) : IYYPayUiKit {

    private val payFlowModels = ConcurrentHashMap<PayFlowType, PayFlowModel>()
    private val payListeners = CopyOnWriteArrayList<IYYPayListener>()
    private val webPayApi by lazy { WebPayApiImpl(this, config) }
    private var payController: IYYPayController? = null

    /** Tells the kit's listeners of every charge the server broadcasts. */
    private val chargeListener = object : PayServiceListener {
        override fun onCurrencyChargeMessage(message: CurrencyChargeMessage) {
            payListeners.forEach { it.onSuccess(message) }
        }

        override fun onPayStatusMessage(message: PayStatusMessage) {}

        override fun onPayMessageReceived(message: PayMessage) {}
    }

    fun getPayUIKitConfig(): PayUIKitConfig = config

    fun getWebPayImpl(): WebPayApiImpl = webPayApi

    fun getPayFlowModel(payFlowType: PayFlowType): PayFlowModel =
        payFlowModels.getOrPut(payFlowType) { PayFlowModel(payFlowType) }

    val orCreatePayController: IYYPayController
        @Synchronized get() = payController ?: YYPayController(this).also { payController = it }

    fun addYYPayListener(listener: IYYPayListener) {
        if (!payListeners.contains(listener)) payListeners.add(listener)
    }

    fun removeYYPayListener(listener: IYYPayListener) {
        payListeners.remove(listener)
    }

    /** Opens the wallet page of the kit's currency. */
    fun startWalletActivity(activity: Activity) {
        val test = config.revenueConfig.isTestEnv
        val url = if (config.revenueConfig.currencyType == WalletUrls.ALT_CHANNEL_ID) {
            if (test) WalletUrls.VOICE_WALLET_TEST_URL else WalletUrls.VOICE_WALLET_URL
        } else {
            if (test) WalletUrls.WALLET_TEST_URL else WalletUrls.WALLET_URL
        }
        val intent = Intent(activity, PayCommonWebActivity::class.java).putExtra("EXTRA_URL", url)
        PayCommonWebActivity.startWebActivity(activity, PayFlowType.WALLET_PAY_FLOW, intent,
            config.appId, config.userChannel, null, false)
    }

    /**
     * Charges the dialog's target amount through the revenue SDK (the amount dialog's own screen
     * belongs to the SDK); the result goes to the callback and the kit's listeners.
     */
    fun startPayDialog(activity: Activity, viewParams: IYYPayAmountView.ViewParams, callback: IPayCallback<CurrencyChargeMessage>?) {
        LogRegistry.info(TAG, "startPayDialog: $viewParams")
        getPayFlowModel(PayFlowType.DIALOG_PAY_FLOW).viewEventListener = viewParams.viewEventListener
        val service = RevenueManager.instance().getYYPayMiddleService(config.appId, config.userChannel)
        if (service == null) {
            callback?.onFail(-1, "service null", null)
            return
        }
        val product = ShareRequest().apply { destAmount = viewParams.targetAmount }
        val traceId = TraceIdUtil.generateTraceId()
        service.requestPay(activity, PayFlowType.DIALOG_PAY_FLOW, PayType.ALI_PAY, product, null, null,
            object : IPayCallback<String> {
                override fun onSuccess(result: String?, bean: PayCallBackBean?) {
                    callback?.onSuccess(CurrencyChargeMessage(traceid = traceId, status = 1, orderId = result), bean)
                }

                override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
                    payListeners.forEach { it.onFail(code, failReason, bean) }
                    callback?.onFail(code, failReason, bean)
                }

                override fun onPayStart() {
                    callback?.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {
                    callback?.onPayStatus(status, bean)
                }
            }, traceId, null, null, null, config.revenueConfig.currencyType)
    }

    /** Asks the revenue SDK for the account's balance in the currencies of [param]. */
    fun queryMyBalance(param: QueryMyBalanceParam, callback: IResult<MyBalanceResult>?) {
        val service = RevenueManager.instance().getMiddleRevenue(config.appId, config.userChannel)?.revenue?.appPayService
        if (service == null) {
            callback?.onFail(-1, "service null", null)
            return
        }
        service.queryMyBalance(param.currencyTypes, callback)
    }

    /** Drops the kit's web pay state and listeners; the kit stays registered. */
    fun release() {
        webPayApi.release()
        payListeners.clear()
    }

    /** Releases the kit and removes it (and its revenue config). */
    fun destroy() {
        release()
        RevenueManager.instance().getMiddleRevenue(config.appId, config.userChannel)
            ?.revenue?.appPayService?.removePayListener(chargeListener)
        RevenueManager.instance().removeRevenueConfig(config.appId, config.userChannel)
        kits.remove(key(config.appId, config.userChannel))
    }

    companion object {
        private const val TAG = "YYPayUIKit"
        private val kits = ConcurrentHashMap<String, YYPayUIKit>()

        private fun key(appId: Int, userChannel: Int) = "$appId-$userChannel"

        @JvmStatic
        fun getUIKit(appId: Int, userChannel: Int): YYPayUIKit? = kits[key(appId, userChannel)]

        /** Creates the kit of (appId, userChannel), or returns the one already there. */
        @JvmStatic
        fun createNewKitWithConfigure(appId: Int, userChannel: Int, config: PayUIKitConfig): YYPayUIKit {
            kits[key(appId, userChannel)]?.let { return it }
            RevenueManager.instance().addRevenueConfig(config.revenueConfig)
            val kit = YYPayUIKit(config)
            kits[key(appId, userChannel)] = kit
            RevenueManager.instance().getMiddleRevenue(appId, userChannel)
                ?.revenue?.appPayService?.addPayListener(kit.chargeListener)
            return kit
        }
    }
}

package tv.athena.revenue.payui

import android.app.Activity
import android.content.Intent
import charge.ShareRequest
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayServiceListener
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
import tv.athena.revenue.payui.model.PayAmountParams
import tv.athena.revenue.payui.model.PayFlowModel
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.PayUIParams
import tv.athena.revenue.payui.model.QueryMyBalanceParam
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.IYYPayWayView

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

    /** The wallet page of the kit's currency. */
    fun walletUrl(): String {
        val test = config.revenueConfig.isTestEnv
        return if (config.revenueConfig.currencyType == WalletUrls.ALT_CHANNEL_ID) {
            if (test) WalletUrls.VOICE_WALLET_TEST_URL else WalletUrls.VOICE_WALLET_URL
        } else {
            if (test) WalletUrls.WALLET_TEST_URL else WalletUrls.WALLET_URL
        }
    }

    /** Opens the wallet page of the kit's currency. */
    fun startWalletActivity(activity: Activity) {
        val intent = Intent(activity, PayCommonWebActivity::class.java).putExtra("EXTRA_URL", walletUrl())
        PayCommonWebActivity.startWebActivity(activity, PayFlowType.WALLET_PAY_FLOW, intent,
            config.appId, config.userChannel, null, false)
    }

    /**
     * Shows the dialog flow's pay dialog for the target amount (the controller's pay-way dialog); the
     * way chosen there charges through the revenue SDK, and the result goes to the callback, a
     * failure or cancel also to the kit's listeners.
     */
    fun startPayDialog(activity: Activity, viewParams: IYYPayAmountView.ViewParams, callback: IPayCallback<CurrencyChargeMessage>?) {
        LogRegistry.info(TAG, "startPayDialog: $viewParams")
        getPayFlowModel(PayFlowType.DIALOG_PAY_FLOW).viewEventListener = viewParams.viewEventListener
        val currencyType = config.revenueConfig.currencyType
        val wayParams = IYYPayWayView.ViewParams().apply {
            this.currencyType = currencyType
            payInfo = PayAmountParams(ShareRequest().apply { destAmount = viewParams.targetAmount }, currencyType)
            handler = viewParams.viewEventListener
        }
        val payUIParams = PayUIParams().apply {
            amount = viewParams.targetAmount.toInt()
            sceneExtra = viewParams.payScene?.name
            flowType = PayFlowType.DIALOG_PAY_FLOW
        }
        orCreatePayController.showPayWayDialog(activity, wayParams, payUIParams, object : IPayCallback<CurrencyChargeMessage> {
            override fun onSuccess(result: CurrencyChargeMessage?, bean: PayCallBackBean?) {
                callback?.onSuccess(result, bean)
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
        })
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

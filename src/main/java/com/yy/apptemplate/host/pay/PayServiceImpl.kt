/*
 * Implements the reward module's PayService on top of the YY pay UI kit and the middle revenue
 * SDK. The wallet, balance, pay-dialog and requestPay entry points first call ensureUIKit. On
 * first use it builds the kit for the fixed revenueAppId and revenueChannelId, and it reuses that
 * kit afterwards. destroy and release act only on a kit that already exists. Wallet, balance and
 * dialog requests go through the kit, while requestPay goes straight to the middle revenue pay
 * service for the same app and channel. The dialog's outcome reaches the caller through the
 * payCallback field.
 */
package com.yy.apptemplate.host.pay

import ads.reward.BalanceQueryParam
import ads.reward.BalanceSummary
import ads.reward.DialogCallback
import ads.reward.ErrorInfo
import ads.reward.LoadCallback
import ads.reward.PayAmountDialogParam
import ads.reward.PayService
import ads.reward.PurchaseResult
import ads.reward.ResultCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.ImageView
import app.log.DualLogFacade
import appcontext.AppContextHolder
import env.DebugSwitch
import com.bumptech.glide.Glide
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.login.currentUid
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import com.yy.mivero.AuthSDK
import java.util.UUID
import resources.R
import appinfo.SdkInfo
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.api.IMiddleRevenue
import tv.athena.revenue.api.MiddleReportConfig
import tv.athena.revenue.api.MiddleRevenueConfig
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.controller.IYYPayListener
import tv.athena.revenue.payui.model.ImageLoaderSupplier
import tv.athena.revenue.payui.model.PayScene
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.model.ThemeColorConfig
import tv.athena.revenue.payui.model.QueryMyBalanceParam
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.dialog.PayDialogType

/**
 * 充值模块实现
 */
class PayServiceImpl : PayService {
    private val currencyType = 89

    private val appName = ""

    private val appContext: Application
            get() = AppContextHolder.getApplication()

    /**
     * debug模式调试日志
     */
    private val isDebugMode: Boolean
        get() = DebugSwitch.isDebugMode()

    private val isTestEnv: Boolean
        get() = !DebugSwitch.isProductionEnv()

    /**
     * uid and webToken2 are getters, so each read fetches the current login uid and token.
     * initUIKit reads them once, when it builds the config.
     */
    private val uid: Long
        get() = currentUid()

    private val webToken2: String
        get() = AuthSDK.getWebToken()

    private val configSettings: SdkInfo
        get() = HostInjects.injects.versionInfo

    /**
     * Builds the kit only when none is registered for this app and channel, then looks it up
     * again. If the result is null, creation registered no kit, and the wallet, balance and dialog
     * callers log a warning and stop.
     */
    internal fun ensureUIKit(): YYPayUIKit? {
        if (YYPayUIKit.getUIKit(revenueAppId, revenueChannelId) == null) {
            initUIKit()
        }
        return YYPayUIKit.getUIKit(revenueAppId, revenueChannelId)
    }

    private fun initUIKit() {
        DualLogFacade.info(logTag, "初始化支付SDK")
        // A fresh random UUID serves as the device id each time the kit is initialized, with a
        // report ratio of 1.0.
        val reportConfig = MiddleReportConfig.MiddleReportConfigBuilder()
            .withAppName(appName)
            .withDeviceId(UUID.randomUUID().toString())
            .withReportRatio(1.0f)
            .build()

        // Uid and token are captured once here. The token callback lambda re-reads webToken2 on
        // each call, so it returns the current AuthSDK token. The test-env flag is the inverse of
        // DebugSwitch's production check.
        val middleRevenueConfig = MiddleRevenueConfig.MiddleRevenueConfigBuilder()
            .setAppContext(appContext)
            .setAppId(revenueAppId)
            .setUseChannel(revenueChannelId)
            .setCurrencyType(currencyType)
            .setPackageName(appContext.packageName)
            .setVersion(PluginHostService.getPluginVersion())
            .setTestEnv(isTestEnv)
            .setAuthType(4)
            .setProtoType(ProtocolType.HTTP)
            .setReportConfig(reportConfig)
            .setWellatoProxyApi(WellatoEventReporter())
            .setRiskProxyApi(RiskVerificationImpl())
            .setUid(uid)
            .setToken(webToken2)
            .setTokenCallback { webToken2 }
            .setHostId("1")
            .build()

        val imageLoader = GlideImageLoader()
        val payUIKit = PayUIKitConfig.PayUIKitConfigBuilder()
            .setRevenueConfig(middleRevenueConfig)
            .setImageLoaderSupplier(imageLoader)
        payUIKit.setThemeColorConfig(ThemeColorConfig.MiddleUiConfigBuilder().setTheme(R.style.PayTheme).build())
        DualLogFacade.info(logTag, "创建YYPayUIKit createNewKitWithConfigure")
        // Registers the new kit under revenueAppId and revenueChannelId, the same key that
        // getUIKit uses everywhere else in this class.
        YYPayUIKit.createNewKitWithConfigure(revenueAppId, revenueChannelId, payUIKit.builder())
    }

    /**
     * Only logs the kit-wide pay result. The dialog's caller is notified through the IPayCallback
     * built in showPayDialog instead.
     */
    internal class PayResultListener : IYYPayListener {
        override fun onSuccess(result: CurrencyChargeMessage?) {
            DualLogFacade.info(logTag, "IYYPayListener onSuccess:$result，orderId=${result?.orderId}")
        }

        override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
            DualLogFacade.info(logTag, "IYYPayListener onFail, code:$code, failReason:$failReason, orderId=${payCallBackBean?.orderId}")
        }
    }

    /**
     * Uses getUIKit rather than ensureUIKit, so nothing is created when no kit exists. payCallback
     * is left as it is.
     */
    override fun destroy() {
        DualLogFacade.info(logTag, "destroy")
        val uiKit = YYPayUIKit.getUIKit(revenueAppId, revenueChannelId)
        uiKit?.destroy()
    }

    /**
     * Releases the kit if one exists and drops payCallback, so a dialog result that arrives
     * afterwards calls nothing.
     */
    override fun release() {
        DualLogFacade.info(logTag, "release")
        val uiKit = YYPayUIKit.getUIKit(revenueAppId, revenueChannelId)
        uiKit?.release()
        payCallback = null
    }

    override fun startWallet(currentActivity: Activity) {
        val uiKit = ensureUIKit()
        if (uiKit == null) {
            DualLogFacade.warn(logTag,"getUIKit null")
            return
        }
        uiKit.addYYPayListener(PayResultLogger())
        DualLogFacade.info(logTag, "startWalletActivity")
        uiKit.startWalletActivity(currentActivity)
    }

    internal class PayResultLogger : IYYPayListener {
        override fun onSuccess(result: CurrencyChargeMessage?) {
            DualLogFacade.info(logTag, "IYYPayListener onSuccess:$result，orderId=${result?.orderId}")
        }

        override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
            DualLogFacade.info(logTag, "IYYPayListener onFail, code:$code, failReason:$failReason, orderId=${payCallBackBean?.orderId}")
        }
    }

    /**
     * If the kit cannot be created, the callback is never invoked. Otherwise the reward-side param
     * is copied field by field into the kit's QueryMyBalanceParam, and a null callback is passed
     * to the kit as null.
     */
    override fun queryBalance(param: BalanceQueryParam, callback: ResultCallback<BalanceSummary>?) {
        val uiKit = ensureUIKit()
        if (uiKit == null) {
            DualLogFacade.warn(logTag, "getUIKit null")
            return
        }
        val queryMyBalanceParam = QueryMyBalanceParam(
            param.appId, param.usedChannel, param.currencyTypes, param.returnYb
        )
        uiKit.queryMyBalance(queryMyBalanceParam, callback?.let { MyBalanceCallback(it) })
    }

    /**
     * Target of the current pay dialog's result. Each showPayDialog call replaces it, and release
     * sets it to null.
     */
    private var payCallback: DialogCallback? = null

    override fun showPayDialog(payParams: PayAmountDialogParam) {
        val uiKit = ensureUIKit()
        if (uiKit == null) {
            DualLogFacade.warn(logTag, "getUIKit null")
            return
        }
        payCallback = payParams.callback
        uiKit.addYYPayListener(PayResultListener())
        // The callback reads payCallback when the result arrives, not when the dialog opens. A
        // success calls onConfirm and a failure calls onCancel on whichever DialogCallback is
        // stored at that moment. Pay status and pay start events are only logged.
        val payResultCallback = object : IPayCallback<CurrencyChargeMessage> {
            override fun onSuccess(message: CurrencyChargeMessage?, bean: PayCallBackBean?) {
                DualLogFacade.info(logTag, "IPayCallback onSuccess, result:$message")
                payCallback?.onConfirm()
            }

            override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                DualLogFacade.info(logTag, "IPayCallback onFail, code:$code, failReason:$failReason")
                payCallback?.onCancel()
            }

            override fun onPayStatus(status: PurchaseStatus?, payCallBackBean: PayCallBackBean?) {
                DualLogFacade.info(logTag, "IPayCallback onPayStatus, status:${status?.message}")
            }

            override fun onPayStart() {
                DualLogFacade.info(logTag, "IPayCallback onPayStart")
            }
        }

        val params = IYYPayAmountView.ViewParams()
        params.targetAmount = payParams.amount.toLong()
        // Maps the currency code to a dialog scene: 1 gives DIALOG_PAY_SCENE, 2 gives
        // DIALOG_QUICK_PAY and 3 gives DIALOG_TARGET_PAY. Any other value, such as 0 or 5, falls
        // back to DIALOG_PAY_SCENE.
        params.payScene =  when(payParams.currency) {
            1 -> PayScene.DIALOG_PAY_SCENE
            2 -> PayScene.DIALOG_QUICK_PAY
            3 -> PayScene.DIALOG_TARGET_PAY
            else -> PayScene.DIALOG_PAY_SCENE
        }

        params.payAmountDialogTitle = payParams.payAmountDialogTitle
        params.closeOnSuccess = false
        params.viewEventListener = PayViewEventHandler()
        DualLogFacade.info(logTag, "showDialog")
        uiKit.startPayDialog(payParams.activity, params, payResultCallback)

    }

    override fun setWechatAppId(appId: String) {
        wechatAppId = appId
    }


    override fun requestPay(
        act: Activity,
        payChannel: String,
        payMethod: String,
        productId: String,
        payload: String,
        callback: LoadCallback<PurchaseResult>?
    ) {
        DualLogFacade.info(logTag, "requestPay, payChannel=$payChannel, payMethod=$payMethod, productId=$productId")
        // Makes sure the kit is initialized before the middle revenue lookup. Its return value is
        // ignored, and only the lookup result is checked.
        ensureUIKit()

        val middleRevenue: IMiddleRevenue? = RevenueManager.instance().getMiddleRevenue(revenueAppId, revenueChannelId)
        // Both failure paths report code -1 with a message and a null result, so a caller that
        // passed a null callback gets no notice.
        if (middleRevenue == null) {
            DualLogFacade.warn(logTag, "getMiddleRevenue null")
            callback?.onResult(ErrorInfo(-1, "getMiddleRevenue null"), null)
            return
        }
        val payType: PayType? = findPayType(payChannel, payMethod)
        if (payType == null) {
            DualLogFacade.warn(logTag, "findPayType null, payChannel=$payChannel, payMethod=$payMethod")
            callback?.onResult(ErrorInfo(-1, "unsupported payType"), null)
            return
        }
        // The caller's callback, possibly null, is handed to PayCallbackWrapper for the SDK call.
        middleRevenue.middlePayService.requestPay(act, payType, productId, payload, PayCallbackWrapper(callback))
    }

    /**
     * Scans all PayType values in order and returns the first one whose channel and method both
     * equal the inputs. A matching channel with a different method does not count, and if nothing
     * matches the result is null.
     */
    private fun findPayType(channel: String, method: String): PayType? {
        for (payType in PayType.values()) {
            if (payType.channel == channel && payType.method == method) {
                return payType
            }
        }
        return null
    }

    /**
     * Loads the image URL into the view through Glide, tied to the given context, and shows the
     * placeholder resource until the image arrives.
     */
    internal class GlideImageLoader : ImageLoaderSupplier() {
        override fun onLoad(lifeContext: Context, targetView: ImageView, param: ImageLoaderSupplier.ImageParam) {
            Glide.with(lifeContext).load(param.imageUrl).placeholder(param.placeHolderResId).into(targetView)
        }
    }

    internal class PayViewEventHandler : AbsViewEventHandler() {
        /**
         * Returns false for every view, so no view is reported as intercepted. Banner clicks and
         * URLs are ignored.
         */
        override fun onInterceptView(payViewInfo: PayViewInfo?): Boolean {
            return false
        }

        override fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?) {}

        override fun onViewStateChange(payDialogType: PayDialogType?) {
            DualLogFacade.info(logTag, "AbsViewEventHandler onViewStateChange:payDialogType=$payDialogType")
        }

        override fun onHandleUrl(params: String?) {}
    }

    companion object {
        // 支付appId
        const val revenueAppId = 73
        // 支付appChannel
        const val revenueChannelId = 10002

        /**
         * Mutable and shared across all instances; setWechatAppId overwrites it.
         */
        var wechatAppId: String = "YOUR_WECHAT_APP_ID"
        private val logTag = "PayServiceImpl=="
    }
}

package tv.athena.revenue.payui.controller.impl

import android.app.Activity
import android.content.Intent
import app.pay.config.WalletUrls
import app.paycheck.GsonUtil
import app.paycheck.JsScriptUtil
import app.paycheck.PayTypes
import com.yy.mobile.framework.revenuesdk.payapi.IWebPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import logging.LogRegistry
import org.json.JSONObject
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.model.NativeOperationParams
import tv.athena.revenue.payui.model.WebPayParams
import tv.athena.revenue.payui.view.impl.YYPayWebView
import tv.athena.util.ContextProvider

/**
 * The native actions a pay page asks for (YYPayDialogWebView.onNativeOperation). Pay actions go
 * through the kit's web pay API; their result comes back as a call of the page's callbackMethod.
 */
object PayWebViewCallHelper {
    private const val TAG = "PayWebViewCallHelper"

    /** Hands a page the JavaScript call that carries its result. */
    fun interface JsCallProvider {
        fun onJsCall(data: String)
    }

    /** The result of opening an amount: paid or not, the amount, the order and the page's JavaScript call. */
    fun interface JsCallResult {
        fun onResult(isSuccess: Boolean, amount: Int, orderId: String?, result: String)
    }

    private fun startPay(appId: Int, userChannel: Int, activity: Activity, params: NativeOperationParams, onResult: (String) -> Unit) {
        val webPayApi = YYPayUIKit.getUIKit(appId, userChannel)?.getWebPayImpl()
        if (webPayApi == null) {
            LogRegistry.warn(TAG, "startPay: ignore, no ui kit for $appId-$userChannel")
            return
        }
        webPayApi.startPay(activity, WebPayParams(params.params), IWebPayCallback { json -> onResult(json) })
    }

    private fun jsCall(params: NativeOperationParams, json: String): String =
        if (params.callbackMethod.isNullOrEmpty()) "" else JsScriptUtil.buildJavascriptCall(params.callbackMethod, json)

    /**
     * Pays through the channel the page names: in a pay-way dialog its order (the dialog's caller
     * hears the result), else the page's request (the page hears it).
     */
    @JvmStatic
    fun openOrderPayChannel(
        appId: Int, userChannel: Int, payFlowType: PayFlowType, activity: Activity, params: NativeOperationParams,
        webContext: String?, provider: JsCallProvider,
    ) {
        LogRegistry.info(TAG, "openOrderPayChannel: $payFlowType, webContext=$webContext, $params")
        val way = runCatching { JSONObject(params.params ?: "{}") }.getOrNull()
        val payType = PayTypes.findPayType(way?.optString("payChannel"), way?.optString("payMethod"))
        val controller = YYPayUIKit.getUIKit(appId, userChannel)?.orCreatePayController as? YYPayController
        if (controller?.payWith(activity, webContext, payType) == true) return
        startPay(appId, userChannel, activity, params) { json -> provider.onJsCall(jsCall(params, json)) }
    }

    /** Pays for the page's product; the page hears the result. */
    @JvmStatic
    fun openOrderPay(
        appId: Int, userChannel: Int, payFlowType: PayFlowType, activity: Activity, params: NativeOperationParams,
        provider: JsCallProvider,
    ) {
        LogRegistry.info(TAG, "openOrderPay: $payFlowType, $params")
        startPay(appId, userChannel, activity, params) { json -> provider.onJsCall(jsCall(params, json)) }
    }

    /** Pays at once and loads the result call into the page. */
    @JvmStatic
    fun openPay(appId: Int, userChannel: Int, activity: Activity, params: NativeOperationParams, webView: YYPayWebView?) {
        LogRegistry.info(TAG, "openPay: $params")
        startPay(appId, userChannel, activity, params) { json ->
            val call = jsCall(params, json)
            if (call.isNotEmpty()) activity.runOnUiThread { webView?.load(call) }
        }
    }

    /** Pays the amount the page names; status 1 in the result means charged. */
    @JvmStatic
    fun openPayAmount(
        appId: Int, userChannel: Int, currencyType: Int, activity: Activity, params: NativeOperationParams,
        result: JsCallResult,
    ) {
        LogRegistry.info(TAG, "openPayAmount: currencyType=$currencyType, $params")
        val amount = runCatching { JSONObject(params.params ?: "{}").optInt("srcAmount") }.getOrDefault(0)
        startPay(appId, userChannel, activity, params) { json ->
            val answer = runCatching { JSONObject(json) }.getOrNull()
            val paid = answer?.optInt("status") == 1
            result.onResult(paid, amount, answer?.optString("orderId"), jsCall(params, json))
        }
    }

    /** Hands a banner click to the business listener of the flow. */
    @JvmStatic
    fun clickBanner(appId: Int, userChannel: Int, payFlowType: PayFlowType, params: NativeOperationParams) {
        val banner = GsonUtil.parseObject(params.params, BannerConfigItem.BannerInfo::class.java)
        YYPayUIKit.getUIKit(appId, userChannel)?.getPayFlowModel(payFlowType)?.viewEventListener?.onBannerClick(banner)
    }

    /** Opens the page's link ("url" in its parameters) in a pay page activity. */
    @JvmStatic
    fun openWebPageInApp(appId: Int, userChannel: Int, payFlowType: PayFlowType, params: NativeOperationParams) {
        val json = runCatching { JSONObject(params.params ?: "{}") }.getOrNull() ?: return
        val url = json.optString("url")
        if (url.isEmpty()) {
            LogRegistry.warn(TAG, "openWebPageInApp: ignore, no url")
            return
        }
        val context = ContextProvider.getAppContext()
        val intent = Intent(context, PayCommonWebActivity::class.java).putExtra("EXTRA_URL", url)
        PayCommonWebActivity.startWebActivity(context, payFlowType, intent, appId, userChannel, json.optString("title"), false)
    }

    /** Opens the wallet's help and feedback page. */
    @JvmStatic
    fun openFeedbackPage(appId: Int, userChannel: Int) {
        val test = YYPayUIKit.getUIKit(appId, userChannel)?.getPayUIKitConfig()?.revenueConfig?.isTestEnv ?: false
        val context = ContextProvider.getAppContext()
        val intent = Intent(context, PayCommonWebActivity::class.java)
            .putExtra("EXTRA_URL", if (test) WalletUrls.HELP_FAQ_TEST_URL else WalletUrls.HELP_FAQ_URL)
        PayCommonWebActivity.startWebActivity(context, PayFlowType.WALLET_PAY_FLOW, intent, appId, userChannel, null, false)
    }
}

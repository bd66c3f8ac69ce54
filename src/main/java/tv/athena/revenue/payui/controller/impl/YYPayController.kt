package tv.athena.revenue.payui.controller.impl

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import charge.ShareRequest
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.baseapi.utils.TraceIdUtil
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import java.util.concurrent.ConcurrentHashMap
import logging.LogRegistry
import org.json.JSONObject
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.controller.IYYPayController
import tv.athena.revenue.payui.controller.impl.webpay.IWebPayCancelHandler
import tv.athena.revenue.payui.controller.impl.webpay.WebPayCancelHandlerProxy
import tv.athena.revenue.payui.model.DialogViewParams
import tv.athena.revenue.payui.model.PayUIParams
import tv.athena.revenue.payui.model.WebDialogOptions
import tv.athena.revenue.payui.model.WebPageOptions
import tv.athena.revenue.payui.view.IPayDialogWebView
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.IYYPayWayView
import tv.athena.revenue.payui.view.WindowParams
import tv.athena.revenue.payui.view.dialog.CancelType
import tv.athena.revenue.payui.view.dialog.CenterDialogManager
import tv.athena.revenue.payui.view.dialog.DialogListener
import tv.athena.revenue.payui.view.dialog.PayDialogType
import tv.athena.revenue.payui.view.impl.YYPayDialogWebView

/** A kit's pay UI: web dialogs in a centred dialog, web pages in PayCommonWebActivity. */
internal class YYPayController(private val uiKit: YYPayUIKit) : IYYPayController, IWebPayCancelHandler {

    private val config get() = uiKit.getPayUIKitConfig()

    /** The pay-way dialogs shown and neither paid nor closed yet, by web context: what each charges and who hears it. */
    private val payWays = ConcurrentHashMap<String, Triple<IYYPayWayView.ViewParams, PayFlowType, IPayCallback<CurrencyChargeMessage>?>>()

    /**
     * Shows the pay way in the web pay dialog: the wallet page, with the amount and currency in its
     * init params. The way its page chooses charges the amount (payWith); closing it first cancels.
     */
    override fun showPayWayDialog(
        activity: Activity,
        viewParams: IYYPayWayView.ViewParams,
        payUIParams: PayUIParams,
        callback: IPayCallback<CurrencyChargeMessage>?,
    ) {
        LogRegistry.info(TAG, "showPayWayDialog: $viewParams, $payUIParams")
        val webContext = viewParams.webContext ?: TraceIdUtil.generateTraceId()
        val flowType = payUIParams.flowType ?: PayFlowType.DIALOG_PAY_FLOW
        payWays[webContext] = Triple(viewParams, flowType, callback)
        val options = WebDialogOptions().apply {
            url = uiKit.walletUrl()
            sdkParam = WebDialogOptions.WebDialogOptionsParam().also { it.webContext = webContext }
            bzExtend = JSONObject().put("amount", payUIParams.amount).put("currencyType", viewParams.currencyType)
                .put("payScene", payUIParams.sceneExtra).put("payBtnTextPre", viewParams.payBtnTextPre).toString()
        }
        val dialogParams = DialogViewParams().apply {
            handler = WebPayCancelHandlerProxy(webContext, this@YYPayController, viewParams.handler)
            payFlowType = flowType
        }
        showWebDialog(activity, options, dialogParams, options.bzExtend, webContext)
    }

    override fun onDialogCancel(traceId: String) {
        payWays.remove(traceId)?.third?.onFail(PayStatus.CANCEL.code, "取消支付", null)
    }

    /** Charges a pay-way dialog's amount the way its page chose; false when [webContext] is no open pay-way dialog's. */
    fun payWith(activity: Activity, webContext: String?, payType: PayType?): Boolean {
        if (webContext == null || payType == null) return false
        val (viewParams, flowType, callback) = payWays.remove(webContext) ?: return false
        val service = RevenueManager.instance().getYYPayMiddleService(config.appId, config.userChannel)
        if (service == null) {
            callback?.onFail(-1, "service null", null)
            return true
        }
        service.requestPay(activity, flowType, payType, viewParams.payInfo?.product ?: ShareRequest(), viewParams.appCustomExpand,
            viewParams.extend, object : IPayCallback<String> {
                override fun onSuccess(result: String?, bean: PayCallBackBean?) {
                    callback?.onSuccess(CurrencyChargeMessage(traceid = webContext, status = 1, orderId = result), bean)
                }

                override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
                    callback?.onFail(code, failReason, bean)
                }

                override fun onPayStart() {
                    callback?.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {
                    callback?.onPayStatus(status, bean)
                }
            }, webContext, null, null, null, viewParams.currencyType)
        return true
    }

    override fun showWebPageActivity(
        activity: Activity,
        options: WebPageOptions,
        viewParams: IYYPayAmountView.ViewParams,
        bzExtend: String?,
        webContext: String,
    ) {
        LogRegistry.info(TAG, "showWebPageActivity: $options, webContext=$webContext")
        val intent = Intent(activity, PayCommonWebActivity::class.java)
        intent.putExtra("EXTRA_URL", options.url)
        intent.putExtra(PayCommonWebActivity.EXTRA_WEB_CONTEXT, webContext)
        intent.putExtra(PayCommonWebActivity.EXTRA_INIT_PARAMS, bzExtend)
        PayCommonWebActivity.startWebActivity(
            activity, PayFlowType.WEB_PAY_FLOW, intent, config.appId, config.userChannel,
            options.sdkParam?.title, false
        )
    }

    override fun showWebDialog(
        activity: Activity,
        options: WebDialogOptions,
        viewParams: DialogViewParams,
        bzExtend: String?,
        webContext: String,
    ) {
        LogRegistry.info(TAG, "showWebDialog: $options, webContext=$webContext")
        val dialogParams = IPayDialogWebView.ViewParams().apply {
            webInitParams = bzExtend
            isBgTransparent = options.sdkParam?.isBgTransparent
            dialogOptions = options
            payDialogType = PayDialogType.PAY_WEB_DIALOG
            windowParams = WindowParams()
        }
        val webView = YYPayDialogWebView(
            activity, config.appId, config.userChannel, dialogParams, config,
            config.revenueConfig.currencyType, viewParams.payFlowType, null, webContext
        )
        val listener = object : DialogListener {
            override fun notifyCancelType(cancelType: CancelType) {
                webView.onDialogCancel(cancelType)
                if (cancelType == CancelType.ON_DIALOG_DISMISS) {
                    webView.onDialogStop()
                    uiKit.getWebPayImpl().notifyDialogFinish(webContext)
                    viewParams.handler?.onViewStateChange(PayDialogType.PAY_NONE_DIALOG)
                }
            }

            override fun interceptDialogClose(dialogInterface: DialogInterface, cancelType: CancelType): Boolean =
                webView.onDialogCancelIntercept(dialogInterface, cancelType)
        }
        val dialog = CenterDialogManager.showDialog(
            activity, null, webView, listener, viewParams.handler, PayDialogType.PAY_WEB_DIALOG,
            viewParams.payFlowType, config, false, false
        ) ?: return
        webView.setCallback(object : IPayDialogWebView.Callback {
            override fun onCloseDialog() {
                dialog.dismiss()
            }

            override fun onLoadWebViewFail(failType: Int, errorMsg: String?) {
                LogRegistry.warn(TAG, "onLoadWebViewFail: $failType, $errorMsg")
                dialog.dismiss()
            }
        })
        webView.attachWindow(dialog.window)
        viewParams.handler?.onViewStateChange(PayDialogType.PAY_WEB_DIALOG)
    }

    companion object {
        private const val TAG = "YYPayController"
    }
}

package tv.athena.revenue.payui.controller.impl

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import logging.LogRegistry
import tv.athena.revenue.RevenueManager
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.YYPayUIKit
import tv.athena.revenue.payui.activity.PayCommonWebActivity
import tv.athena.revenue.payui.controller.IYYPayController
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
internal class YYPayController(private val uiKit: YYPayUIKit) : IYYPayController {

    private val config get() = uiKit.getPayUIKitConfig()

    /**
     * The pay-way step (choosing a channel and paying) belongs to the revenue SDK, which answers
     * unpaid: the step closes at once, and the request is told so.
     */
    override fun showPayWayDialog(
        activity: Activity,
        viewParams: IYYPayWayView.ViewParams,
        payUIParams: PayUIParams,
        callback: IPayCallback<CurrencyChargeMessage>?,
    ) {
        LogRegistry.info(TAG, "showPayWayDialog: $viewParams, $payUIParams")
        callback?.onFail(RevenueManager.PAY_UNPAID, "unpaid", null)
        viewParams.handler?.onViewStateChange(PayDialogType.PAY_NONE_DIALOG)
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
            config.revenueConfig.currencyType, PayFlowType.WEB_PAY_FLOW, null, webContext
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
            PayFlowType.WEB_PAY_FLOW, config, false, false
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

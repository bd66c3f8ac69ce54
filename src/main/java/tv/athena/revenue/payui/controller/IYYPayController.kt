package tv.athena.revenue.payui.controller

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.CurrencyChargeMessage
import tv.athena.revenue.payui.model.DialogViewParams
import tv.athena.revenue.payui.model.PayUIParams
import tv.athena.revenue.payui.model.WebDialogOptions
import tv.athena.revenue.payui.model.WebPageOptions
import tv.athena.revenue.payui.view.IYYPayAmountView
import tv.athena.revenue.payui.view.IYYPayWayView

/** Shows a kit's pay UI: the pay-way step, web pages and web dialogs. */
interface IYYPayController {
    fun showPayWayDialog(
        activity: Activity,
        viewParams: IYYPayWayView.ViewParams,
        payUIParams: PayUIParams,
        callback: IPayCallback<CurrencyChargeMessage>?,
    )

    fun showWebPageActivity(
        activity: Activity,
        options: WebPageOptions,
        viewParams: IYYPayAmountView.ViewParams,
        bzExtend: String?,
        webContext: String,
    )

    fun showWebDialog(
        activity: Activity,
        options: WebDialogOptions,
        viewParams: DialogViewParams,
        bzExtend: String?,
        webContext: String,
    )
}

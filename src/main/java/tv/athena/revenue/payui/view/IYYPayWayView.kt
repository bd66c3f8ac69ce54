package tv.athena.revenue.payui.view

import com.yy.mobile.framework.revenuesdk.payapi.PayMode
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.payui.model.PayAmountParams

/** The pay-way dialog's parameters: what is paid and how the result goes back. */
interface IYYPayWayView {
    class ViewParams {
        var currencyType: Int = 0
        var payInfo: PayAmountParams? = null
        var payMode: PayMode = PayMode.NORMAL
        var payBtnTextPre: String? = null
        var handler: AbsViewEventHandler? = null
        var extend: Map<String, String>? = null
        var appCustomExpand: AppCustomExpand? = null
        var actionId: String? = null
        var webContext: String? = null
        var closeOnFail: Boolean = false

        override fun toString(): String =
            "ViewParams(currencyType=$currencyType, payInfo=$payInfo, payMode=$payMode, actionId=$actionId, webContext=$webContext, closeOnFail=$closeOnFail)"
    }
}

package tv.athena.revenue.payui.view

import tv.athena.revenue.payui.model.PayScene

/** The amount dialog's parameters. */
interface IYYPayAmountView {
    class ViewParams {
        var viewEventListener: AbsViewEventHandler? = null
        var targetAmount: Long = 0L
        var payScene: PayScene? = null
        var payAmountDialogTitle: String? = null
        var closeOnSuccess: Boolean = true

        override fun toString(): String =
            "ViewParams(targetAmount=$targetAmount, payScene=$payScene, title=$payAmountDialogTitle, closeOnSuccess=$closeOnSuccess)"
    }
}

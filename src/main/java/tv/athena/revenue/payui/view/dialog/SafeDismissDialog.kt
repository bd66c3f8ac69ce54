package tv.athena.revenue.payui.view.dialog

import android.app.Dialog
import android.content.Context
import logging.LogRegistry
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.view.IViewEventListener

/**
 * A pay UI dialog of one kit (appId, userChannel). Dismissing it is safe at any time: a dialog
 * that is no longer shown, or whose window is gone with its activity, is left as it is.
 */
open class SafeDismissDialog(
    val appId: Int,
    val userChannel: Int,
    context: Context?,
    themeResId: Int,
    val payFlowType: PayFlowType?,
    val eventListener: IViewEventListener?,
) : Dialog(requireNotNull(context), themeResId) {

    override fun dismiss() {
        if (!isShowing) {
            return
        }
        try {
            super.dismiss()
        } catch (e: IllegalArgumentException) {
            LogRegistry.warn("SafeDismissDialog", "dismiss: window gone, $e")
        }
    }
}

/** The centred pay dialog is a safe-dismiss dialog. */
typealias PayDialog = SafeDismissDialog

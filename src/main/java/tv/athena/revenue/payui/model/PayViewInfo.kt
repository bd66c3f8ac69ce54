package tv.athena.revenue.payui.model

import android.app.Dialog
import tv.athena.revenue.payui.view.dialog.CancelType
import tv.athena.revenue.payui.view.dialog.PayDialogType

/** Which dialog is closing, how, and the dialog itself (for a business that takes the close over). */
class PayViewInfo {
    var clickArea: CancelType? = null
    var payDialogType: PayDialogType? = null
    var viewDialog: Dialog? = null

    override fun toString(): String = "PayViewInfo(clickArea=$clickArea, payDialogType=$payDialogType)"
}

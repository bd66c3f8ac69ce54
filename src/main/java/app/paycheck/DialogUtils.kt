package app.paycheck

import android.app.Activity
import android.app.Dialog
import logging.LogRegistry
import tv.athena.revenue.payui.view.dialog.PayDialogType

/** Closes pay dialogs safely: only a shown dialog whose activity is still alive is dismissed. */
object DialogUtils {
    private const val TAG = "DialogUtils"

    /** Closes the dialog (the caller tells its listener how it was closed). */
    @JvmStatic
    fun closeDialog(dialog: Dialog?, payDialogType: PayDialogType?) {
        dismissDialog(dialog, payDialogType)
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog?, payDialogType: PayDialogType?) {
        if (dialog == null || !dialog.isShowing) {
            return
        }
        val owner = dialog.ownerActivity ?: (dialog.context as? Activity)
        if (owner != null && (owner.isFinishing || owner.isDestroyed)) {
            LogRegistry.warn(TAG, "dismissDialog: ignore, activity gone, type=$payDialogType")
            return
        }
        dialog.dismiss()
    }
}

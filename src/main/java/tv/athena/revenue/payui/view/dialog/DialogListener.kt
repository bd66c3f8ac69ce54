package tv.athena.revenue.payui.view.dialog

import android.content.DialogInterface

/** Hears how a pay dialog closes, and may keep it open on back. */
interface DialogListener {
    fun notifyCancelType(cancelType: CancelType)

    /** True keeps the dialog open (the back key is taken). */
    fun interceptDialogClose(dialogInterface: DialogInterface, cancelType: CancelType): Boolean
}

/*
 * Confirm dialog settings: only the title is required, and the rest default to a centered,
 * cancelable dialog.
 */
package dialog

import android.view.Gravity

class ConfirmDialogParams(val title: CharSequence) {
    var message: CharSequence? = null
    var gravity = Gravity.CENTER
    var positiveText = "确定"
    var negativeText: String? = "取消"
    var cancelable = true
    var outsideCancelable = true
}

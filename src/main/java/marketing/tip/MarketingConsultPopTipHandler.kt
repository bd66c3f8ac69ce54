/*
 * Shows one text bubble at a time, anchored to a view, and removes it on request. The current
 * popup is kept in popTip so that a later showTip or hide can dismiss it.
 */
package marketing.tip

import android.view.View
import arrow.ArrowDirection
import arrow.TextBubblePopupWindow
import logging.LogRegistry as LogUtil
class MarketingConsultPopTipHandler {

    private var popTip: TextBubblePopupWindow? = null
    var visible: Boolean = false

    fun hide() {
        LogUtil.info(TAG, "hide")
        popTip?.dismiss()
        popTip = null
    }

    fun showTip(msg: String, targetView: View, delayHide: Long? = null) {
        LogUtil.info(TAG, "showTip: $msg")
        val ctx = targetView.context
        // Without a context, the call returns early and leaves any bubble already shown in place.
        if (ctx == null) {
            LogUtil.warn(TAG, "showTip: ignore, ctx invalid")
            return
        }

        // Dismissing first keeps a single bubble on screen; otherwise the old window would stay up
        // with nothing left to close it.
        popTip?.dismiss()
        val newTip = TextBubblePopupWindow(ctx)
            .apply {
            setBubbleText(msg)
                setOutsideTouchable(false)
                setFocusable(false)
            // A null delayHide is passed on as 0.
            showByArrowDirection2(
                targetView,
                -20,
                ArrowDirection.BOTTOM,
                delayHide ?: 0
            )
            visible = true
        }
        popTip = newTip
    }

    companion object {
        const val TAG = "MarketingConsultPopTipHandler"
    }
}

/*
 * Shared, stateless dismiss listener that only logs which presentation dialog was dismissed, under
 * the sub-process view tag.
 */
package com.yy.render

import android.content.DialogInterface
import app.render2.RenderLogger

object PresentationDismissLogger : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        RenderLogger.info("sub_process_view", "[RenderServices] presentation dismiss, $dialog")
    }
}

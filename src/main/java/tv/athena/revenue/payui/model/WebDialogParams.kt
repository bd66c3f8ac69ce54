/*
 * Bundles the web dialog's JSON parameters with an optional view-event handler.
 */
package tv.athena.revenue.payui.model

import androidx.annotation.Keep
import tv.athena.revenue.payui.view.AbsViewEventHandler

@Keep
data class WebDialogParams(
        val paramJson: String?,
        val viewEventListener: AbsViewEventHandler? = null,
)

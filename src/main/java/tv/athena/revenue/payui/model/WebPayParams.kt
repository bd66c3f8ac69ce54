package tv.athena.revenue.payui.model

import androidx.annotation.Keep
import tv.athena.revenue.payui.view.AbsViewEventHandler

/**
 * web pay params
 *
 */
@Keep
data class WebPayParams(
    val paramJson: String?,
    val viewEventListener: AbsViewEventHandler? = null,
)

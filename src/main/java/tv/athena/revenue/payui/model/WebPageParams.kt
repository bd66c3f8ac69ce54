package tv.athena.revenue.payui.model

import androidx.annotation.Keep
import tv.athena.revenue.payui.view.AbsViewEventHandler

/**
 * web page init params
 *
 */
@Keep
data class WebPageParams(
        val paramJson: String?,
        val viewEventListener: AbsViewEventHandler? = null,
)

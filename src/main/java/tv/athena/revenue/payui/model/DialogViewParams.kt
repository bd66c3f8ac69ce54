package tv.athena.revenue.payui.model

import tv.athena.revenue.payui.view.AbsViewEventHandler

/** A web dialog's parameters: who hears its view events. */
class DialogViewParams {
    var handler: AbsViewEventHandler? = null
}

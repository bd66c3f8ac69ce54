package tv.athena.revenue.payui.model

import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.view.AbsViewEventHandler

/** A web dialog's parameters: who hears its view events, and the pay flow it belongs to. */
class DialogViewParams {
    var handler: AbsViewEventHandler? = null
    var payFlowType: PayFlowType = PayFlowType.WEB_PAY_FLOW
}

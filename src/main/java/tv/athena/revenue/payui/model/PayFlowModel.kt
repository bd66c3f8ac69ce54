package tv.athena.revenue.payui.model

import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.view.AbsViewEventHandler

/** The state of one pay flow of a kit: the business listener of its views. */
class PayFlowModel(val payFlowType: PayFlowType) {
    @JvmField
    var viewEventListener: AbsViewEventHandler? = null
}

package tv.athena.revenue.payui.model

import tv.athena.revenue.api.pay.params.PayFlowType

/** How a pay-way dialog was reached: amount and flow. */
class PayUIParams {
    var sceneExtra: String? = null
    var amount: Int = 0
    var flowType: PayFlowType? = null

    override fun toString(): String = "PayUIParams(sceneExtra=$sceneExtra, amount=$amount, flowType=$flowType)"
}

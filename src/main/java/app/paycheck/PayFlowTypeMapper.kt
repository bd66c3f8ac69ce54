package app.paycheck

import tv.athena.revenue.api.pay.params.PayFlowType

/** The pay flow of a flow type id, or null for an id no flow has. */
object PayFlowTypeMapper {
    @JvmStatic
    fun map(typeId: Int): PayFlowType? = PayFlowType.values().firstOrNull { it.typeId == typeId }
}

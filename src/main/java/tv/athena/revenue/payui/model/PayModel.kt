package tv.athena.revenue.payui.model

import com.yy.mobile.framework.revenuesdk.payapi.PayType

/** The way the user pays in a pay flow; a failed sign order switches it back to the plain type. */
class PayModel(@JvmField var payType: PayType) {
    override fun toString(): String = "PayModel(payType=$payType)"
}

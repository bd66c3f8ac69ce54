package tv.athena.revenue.payui.model

import charge.ShareRequest

/** A product to pay for and the currency it is paid in. */
class PayAmountParams(val product: ShareRequest, val currencyType: Int) {
    override fun toString(): String = "PayAmountParams(product=$product, currencyType=$currencyType)"
}

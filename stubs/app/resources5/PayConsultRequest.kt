/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package app.resources5

import com.yy.mobile.framework.revenuesdk.baseapi.IToken

/** A marketing consult query for one pay channel and charge type. */
class PayConsultRequest {
    var appId: Int = 0
    var usedChannel: Int = 0
    var uid: Long = 0L
    var token: String? = null
    var tokenCallback: IToken? = null
    var chargeType: Int = 0
    var payChannel: String? = null
    var payMethod: String? = null
    var oaId: String? = null
}

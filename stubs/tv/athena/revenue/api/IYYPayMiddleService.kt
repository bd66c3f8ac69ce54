/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package tv.athena.revenue.api

import android.app.Activity
import charge.ShareRequest
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.PayType
import tv.athena.revenue.api.pay.params.AppCustomExpand
import tv.athena.revenue.api.pay.params.PayFlowType

/** The pay UI's charge service: one request charges a product through a pay type. */
interface IYYPayMiddleService {
    fun requestPay(
        activity: Activity,
        payFlowType: PayFlowType,
        payType: PayType,
        product: ShareRequest,
        appCustomExpand: AppCustomExpand?,
        clientInfoExpand: Map<String, String>?,
        callback: IPayCallback<String>?,
        traceId: String,
        feedbackUrl: String?,
        payTips: String?,
        chargeScene: String?,
        currencyType: Int,
    )
}

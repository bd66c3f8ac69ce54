/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi

import app.resources5.PayConsultRequest
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult
import com.yy.mobile.framework.revenuesdk.payservice.revenueservice.protocol.PayConsultResponse

/** One app's pay service: charge broadcasts and pay queries. */
interface IAppPayService {
    fun addPayListener(listener: PayServiceListener)

    fun removePayListener(listener: PayServiceListener)

    fun queryPayMarketingConsultInfo(request: PayConsultRequest, result: IResult<PayConsultResponse>?)

    /** The account's balance in each of the currencies asked for. */
    fun queryMyBalance(currencyTypes: List<Int>, result: IResult<MyBalanceResult>?)

    /** WeChat's answer to a pay request (its error code and text), as the pay entry page receives it. */
    fun onWxPayResult(code: Int, message: String?)
}

/*
 * Adapts revenue SDK purchase events to an optional ads.reward LoadCallback, logging each event
 * with its order id before passing it on. When the callback is null, events are only logged.
 * Success, failure and status each pass the converted PayCallBackBean, or null when there is none.
 */
package com.yy.apptemplate.host.pay

import ads.reward.ErrorInfo
import ads.reward.LoadCallback
import ads.reward.PurchaseResult
import app.log.DualLogFacade
import com.yy.apptemplate.host.ad.iqiyi.IqiyiLogger
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo

internal class PayCallbackWrapper(private val callback: LoadCallback<PurchaseResult>?) : IPayCallback<PurchaseInfo> {

    companion object {
        private const val TAG = "PayCallbackWrapper"
    }

    override fun onSuccess(result: PurchaseInfo?, bean: PayCallBackBean?) {
        IqiyiLogger.log(StringBuilder("PayCallbackWrapper onSuccess, result=").append(result).append(", orderId="), bean?.orderId, TAG)
        // A missing PurchaseInfo, or missing data or signature, becomes empty strings, so the
        // receiver always gets a PurchaseResult.
        callback?.onSuccess(PurchaseResult(result?.data ?: "", result?.signature ?: ""), bean?.let { it.convert() })
    }

    override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
        IqiyiLogger.log(StringBuilder("PayCallbackWrapper onFail, code=").append(code).append(", failReason=").append(failReason).append(", orderId="), bean?.orderId, TAG)
        callback?.onError(code, failReason, bean?.let { it.convert() })
    }

    override fun onPayStart() {
        DualLogFacade.info(TAG, "PayCallbackWrapper onPayStart")
        // Pay start reaches the receiver as onFinish, with no payload.
        callback?.onFinish()
    }

    override fun onPayStatus(status: PurchaseStatus?, bean: PayCallBackBean?) {
        IqiyiLogger.log(StringBuilder("PayCallbackWrapper onPayStatus, status=").append(status?.message).append(", orderId="), bean?.orderId, TAG)
        // The status becomes an ErrorInfo with its code and message; a null status is passed as
        // null.
        callback?.onResult(status?.let { ErrorInfo(it.code, it.message) }, bean?.let { it.convert() })
    }
}

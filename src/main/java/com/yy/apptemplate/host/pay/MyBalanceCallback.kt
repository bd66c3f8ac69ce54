/*
 * Connects the revenue SDK's balance query callback to an ads.reward ResultCallback. Success wraps
 * the result in MyBalanceAdapter, and failure passes the code and reason on unchanged. A non-null
 * PayCallBackBean is converted with convert(); a missing one is passed as null.
 */
package com.yy.apptemplate.host.pay

import ads.reward.BalanceSummary
import ads.reward.ResultCallback
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.callbackresult.MyBalanceResult

internal class MyBalanceCallback(val mDelegate: ResultCallback<BalanceSummary>) : IResult<MyBalanceResult> {
    override fun onSuccess(result: MyBalanceResult, bean: PayCallBackBean?) {
        mDelegate.onSuccess(MyBalanceAdapter(result), bean?.let { it.convert() })
    }

    override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
        mDelegate.onError(code, failReason, bean?.let { it.convert() })
    }
}

/*
 * Adapts Alipay to the revenue SDK's BasePayService contract. requestPay checks the activity and
 * hands the order to AlipayPayService.sendPay. payInterceptorWithUrl lets the Alipay SDK take over
 * an H5 payment URL and reports its result through the same IPayCallback type.
 */
package com.yy.mobile.framework.revenue.alipay

import android.app.Activity

import androidx.annotation.Keep

import logging.LogRegistry as LogUtil
import h5pay.H5PayResult

import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.payservice.BasePayService

@Keep
class RevenueAlipayImpl: BasePayService() {
    private var TAG: String = "RevenueAlipayImpl"

    override fun requestPay(
        activity: Activity?,
        uid: Long,
        extra: String?,
        payload: String?,
        flag: Boolean,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // A null activity is reported with -1014 and returns before any Rx chain is built.
        if(null==activity) {
            LogUtil.warn(TAG,"pay failed params activity null")
            callback?.apply {
                onFail(-1014,"调起支付失败",null)
            }
            return
        }
        AlipayPayService.sendPay(uid, activity, payload, callback)
    }

    override fun payInterceptorWithUrl(
        act: Activity?,
        url: String?,
        callback: IPayCallback<PurchaseInfo>?
    ): Boolean {
        // After reporting -1, returns false, so the URL counts as not intercepted.
        if(null==act) {
            LogUtil.warn(TAG,"payInterceptorWithUrl failed params activity null")
            callback?.apply {
                onFail(-1,"error params activity null",null)
            }
            return false
        }
        val payTask = PayTask(act)
        // The SDK's boolean is returned as is, and the H5PayCallback reports the outcome
        // separately.
        val isIntercepted = payTask.payInterceptorWithUrl(url,true,object: H5PayCallback {
            override fun onPayResult(payResult: H5PayResult?) {
                if (payResult == null) {
                    LogUtil.warn(TAG,"payInterceptorWithUrl onPayResult result null")
                    callback?.onFail(-2,"error result null",null)
                    return
                }
                // The purchase data is attached to both the success and the failure call.
                val payCallBackBean =
                    PayCallBackBean(purchaseData = payResult.purchaseData)
                when (payResult.resultCode) {
                    "9000" -> {
                        callback?.onSuccess(PurchaseInfo("",""),payCallBackBean)
                    }
                    else -> {
                        // A null or non-numeric resultCode is reported as -1, while "4000" would
                        // come through as 4000.
                        val parsedInt:Int = payResult.resultCode?.toIntOrNull() ?: -1
                        callback?.onFail(parsedInt,"其他错误码:${payResult.resultCode}",payCallBackBean)
                        LogUtil.warn(TAG,"payInterceptorWithUrl onPayResult 其它支付错误 parsedInt:$parsedInt")
                    }
                }
            }
        })
        return isIntercepted
    }

    /**
     * Reports support for any activity, null included.
     */
    override fun isSupported(act: Activity?): Boolean {
        return true
    }
}

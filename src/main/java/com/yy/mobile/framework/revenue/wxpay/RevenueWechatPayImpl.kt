/*
 * WeChat pay service adapter. requestPay rejects a null activity with code -1016 and otherwise
 * hands the payload to one RevenueWechatPayService instance. onWxPayResult later passes WeChat's
 * result into that same instance. That instance holds the pending result callback between the two
 * calls, so both calls must reach the same RevenueWechatPayImpl object.
 */
package com.yy.mobile.framework.revenue.wxpay

import android.app.Activity
import androidx.annotation.Keep
import logging.LogRegistry as LogUtil
import com.yy.mobile.framework.revenuesdk.baseapi.utils.GradientSpec
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.payservice.BasePayService

@Keep
class RevenueWechatPayImpl : BasePayService() {

    private val wxPayService = RevenueWechatPayService()
    private var TAG = "RevenueWechatPayImpl"

    private fun wxPayInterval(uid: Long, activity: Activity?, payload: String?, callback: IPayCallback<PurchaseInfo>?) {
        activity ?: run {
            callback?.onFail(-1, "param activity is null", null)
            return
        }
        wxPayService.sendPay(uid, activity, payload, callback)
    }

    override fun requestPay(activity: Activity?, uid: Long, orderId: String?, payload: String?, flag: Boolean, callback: IPayCallback<PurchaseInfo>?) {
        if (null == activity) {
            LogUtil.warn(TAG, "pay failed params activity null")
            callback?.onFail(-1016, "调起支付失败", null)
            return
        }

        wxPayInterval(uid, activity, payload, callback);
    }

    override fun isSupported(act: Activity?): Boolean {
        return GradientSpec.isWechatSupported(act)
    }

    /**
     * Receives the result code delivered back from WeChat and forwards it so the pending sendPay
     * can finish and notify its callback.
     */
    override fun onWxPayResult(code: Int, message: String?) {
        wxPayService.dispatchPayResult(code, message)
    }
}

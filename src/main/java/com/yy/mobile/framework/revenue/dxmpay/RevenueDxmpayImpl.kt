/*
 * Pay service adapter. When no activity is given, requestPay fails at once with code -1018;
 * otherwise it forwards uid, activity, payload and callback to RevenueDxmpayService.sendPay, which
 * reports the outcome through that same callback.
 */
package com.yy.mobile.framework.revenue.dxmpay

import android.app.Activity
import androidx.annotation.Keep
import logging.LogRegistry as LogUtil
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo
import com.yy.mobile.framework.revenuesdk.payapi.payservice.BasePayService

@Keep
class RevenueDxmpayImpl : BasePayService() {

    private var TAG = "RevenueDxmpayImpl"

    override fun requestPay(activity: Activity?, uid: Long, orderId: String?, payload: String?, flag: Boolean, callback: IPayCallback<PurchaseInfo>?) {
        // The check is needed here because sendPay takes a nullable activity and does not check it
        // itself.
        if (null == activity) {
            LogUtil.warn(TAG, "pay failed params activity null")
            callback?.onFail(-1018, "调起支付失败", null)
            return
        }

        RevenueDxmpayService.sendPay(uid, activity, payload, callback)
    }

    /**
     * Returns true for any activity, null included.
     */
    override fun isSupported(act: Activity?): Boolean {
        return true
    }
}

/*
 * Passes the activity, order id and a PayCallBack to DxmWallet.c, then turns the integer state
 * that reaches the callback's a into IPayCallback calls. State 0 becomes success with an empty
 * PurchaseInfo. State 2 maps to PayStatus.CANCEL. State 1 and any unknown state are reported as
 * failures that carry that state as the code.
 */
package com.yy.mobile.framework.revenue.dxmpay

import android.app.Activity
import logging.LogRegistry as LogUtil
import com.baidu.android.pay.PayCallBack
import com.baidu.wallet.api.DxmWallet
import com.yy.mobile.framework.revenuesdk.baseapi.utils.LogFormatter
import com.yy.mobile.framework.revenuesdk.payapi.PayStatus
import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo

object RevenueDxmpayService {

    private const val TAG = "RevenueDxmpayService"

    fun sendPay(uid: Long, activity: Activity?, orderId: String?, callback: IPayCallback<PurchaseInfo>?) {
        LogUtil.info(TAG, "sendPay uid:" + LogFormatter.format(uid.toString()))
        DxmWallet.c(activity, orderId, object : PayCallBack {
            override fun a(state: Int, msg: String?) {
                LogUtil.info(TAG, "onPayResult state=$state msg=$msg")
                when (state) {
                    0 -> callback?.onSuccess(PurchaseInfo("", ""), null)
                    // State 1 still ends in onFail, so the caller gets a failure even though the
                    // message says the payment is in progress.
                    1 -> callback?.onFail(state, "正常调起支付,支付中", null)
                    2 -> callback?.onFail(PayStatus.CANCEL.code, "正常调起支付,支付取消", null)
                    else -> callback?.onFail(state, "其它支付失败", null)
                }
            }
        })
    }
}

/*
 * Converts the revenue SDK's PayCallBackBean into the reward-side PayCallbackBean. Each field is
 * copied under the same name, and only purchaseStatus is reshaped.
 */
package com.yy.apptemplate.host.pay

import ads.reward.ErrorInfo
import ads.reward.PayCallbackBean
import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean

internal fun PayCallBackBean.convert(): PayCallbackBean {
    return PayCallbackBean(
        orderId = orderId,
        productId = productId,
        gpOrder = gpOrder,
        startTime = startTime,
        chOrderid = chOrderid,
        payLoad = payLoad,
        purchaseData = purchaseData,
        purchaseSign = purchaseSign,
        purchaseStatus = purchaseStatus?.let {
            // A null purchaseStatus stays null. Otherwise its code and message become the
            // ErrorInfo's code and msg.
            ErrorInfo(
                code = it.code,
                msg = it.message
            )
        },
        appClientExpand = appClientExpand,
        trackId = trackId
    )
}

/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.payservice;

import android.app.Activity;

import com.yy.mobile.framework.revenuesdk.payapi.IPayCallback;
import com.yy.mobile.framework.revenuesdk.payapi.bean.PurchaseInfo;

/**
 * A pay channel (Alipay, WeChat, wallet ...): starts a payment for an order payload and reports
 * its outcome. Channels that handle pay pages or app answers override the hooks.
 */
public abstract class BasePayService {

    public abstract void requestPay(Activity activity, long uid, String orderId, String payload, boolean flag,
                                    IPayCallback<PurchaseInfo> callback);

    public abstract boolean isSupported(Activity activity);

    /** Whether the channel takes over this pay page URL; false for channels without pay pages. */
    public boolean payInterceptorWithUrl(Activity activity, String url, IPayCallback<PurchaseInfo> callback) {
        return false;
    }

    /** The WeChat app's answer to a payment this channel started. */
    public void onWxPayResult(int code, String message) {
    }
}

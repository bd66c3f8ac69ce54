/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi;

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus;

/** Hears one pay request: its start, its steps and its end. */
public interface IPayCallback<T> {
    void onSuccess(T result, PayCallBackBean bean);

    void onFail(int code, String failReason, PayCallBackBean bean);

    void onPayStart();

    void onPayStatus(PurchaseStatus status, PayCallBackBean bean);
}

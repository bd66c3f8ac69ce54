package com.yy.mobile.framework.revenuesdk.payapi;

import com.yy.mobile.framework.revenuesdk.baseapi.PayCallBackBean;
import com.yy.mobile.framework.revenuesdk.baseapi.PurchaseStatus;

/** The outcome of one payment: success with its result, or failure with a code and reason. */
public interface IPayCallback<T> {
    void onSuccess(T result, PayCallBackBean bean);

    void onFail(int code, String failReason, PayCallBackBean bean);

    /** The pay page or app was opened. */
    default void onPayStart() {
    }

    /** An intermediate state of the payment. */
    default void onPayStatus(PurchaseStatus status, PayCallBackBean bean) {
    }
}

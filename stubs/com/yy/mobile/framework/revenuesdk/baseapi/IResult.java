/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi;

/** Result of a revenue query. */
public interface IResult<T> {
    void onSuccess(T result, PayCallBackBean bean);

    void onFail(int code, String failReason, PayCallBackBean bean);
}

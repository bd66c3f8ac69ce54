/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.payproxy;

/** A pay channel's raw answer: status code, result text and memo. */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String resultStatus, String result, String memo) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
    }
}

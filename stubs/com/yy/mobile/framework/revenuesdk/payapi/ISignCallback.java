/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi;

/** The outcome of a withholding-agreement signing: the channel's code and its response. */
public interface ISignCallback {
    void onSignResult(int code, String signResponse);
}

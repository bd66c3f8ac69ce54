/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi;

/** Receives a web pay result as JSON. */
public interface IWebPayCallback {
    void onPayResult(String resultJson);
}

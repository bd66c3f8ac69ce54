/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi;

/** Receives messages a pay web page sends to the app. */
public interface WebMessageReceiver {
    void onWebMessage(String webContext, String message);
}

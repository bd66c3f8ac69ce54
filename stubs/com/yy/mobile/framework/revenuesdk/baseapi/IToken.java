/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi;

/** Hands the revenue SDK the user's current web token. */
public interface IToken {
    String onUpdateToken();
}

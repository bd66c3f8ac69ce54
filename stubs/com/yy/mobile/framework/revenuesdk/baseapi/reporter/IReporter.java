/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi.reporter;

/** Receives the SDK's statistics events (deprecated report config). */
public interface IReporter {
}

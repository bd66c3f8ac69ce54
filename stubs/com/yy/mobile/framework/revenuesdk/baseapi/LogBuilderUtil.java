/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.baseapi;

import android.util.Log;

/** The SDK's log helper: appends the value to the message and logs it under the tag. */
public final class LogBuilderUtil {
    private LogBuilderUtil() {
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        Log.i(tag, builder.append(value).toString());
    }
}

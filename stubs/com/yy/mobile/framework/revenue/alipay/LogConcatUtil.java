/* Stand-in for the revenue (billing) SDK's log helper, which is not in the project. */
package com.yy.mobile.framework.revenue.alipay;

import android.util.Log;

/** Logs the prefix followed by the value under the tag. */
public final class LogConcatUtil {
    private LogConcatUtil() {
    }

    public static void concatAndLog(String prefix, Object value, String tag) {
        Log.i(tag, prefix + value);
    }
}

/* Stand-in for the log helper of the Huawei secure-encrypt SDK (obfuscated name b; the SDK is not served). */
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    /** Logs an error line. */
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}

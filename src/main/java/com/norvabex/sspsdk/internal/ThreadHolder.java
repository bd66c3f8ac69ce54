package com.norvabex.sspsdk.internal;

import android.os.HandlerThread;

/**
 * The SDK's background thread for scans ("ssp_temp"), made once.
 */
public final class ThreadHolder {
    public static HandlerThread tempThread;

    private ThreadHolder() {
    }
}

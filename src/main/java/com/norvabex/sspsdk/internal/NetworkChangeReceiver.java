package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recomputes the network type (NetworkStatus2.apnType) when connectivity changes.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ExecutorHolder.executor.execute(NetworkStatus2::updateApnType);
    }
}

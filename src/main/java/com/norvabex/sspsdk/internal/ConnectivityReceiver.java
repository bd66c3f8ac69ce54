package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the monitor's network listeners whether the device is on wifi (Boolean).
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final VolumeNetworkMonitor owner;

    public ConnectivityReceiver(VolumeNetworkMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus2.updateApnType();
        Boolean wifi = "1".equals(NetworkStatus2.apnType);
        List<OnValueChangedListener> list = owner.listeners.get(ConnectivityManager.CONNECTIVITY_ACTION);
        if (list == null) {
            return;
        }
        for (OnValueChangedListener listener : new ArrayList<>(list)) {
            listener.onValueChanged(wifi);
        }
    }
}

package com.renvaza._internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * The second network (cellular beside Wi-Fi) that Hydra may use when dual-card is on: open
 * requests a cellular network, close releases it.
 */
public class NetworkProxy {
    private static Context appContext;
    private static boolean dualCard;
    private static volatile Network mobileNetwork;
    private static ConnectivityManager.NetworkCallback callback;

    public static synchronized void init(Context context, boolean enableDualCard) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        dualCard = enableDualCard;
    }

    public static synchronized void openMobileNetwork() {
        if (!dualCard || appContext == null || callback != null) return;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mobileNetwork = network;
            }

            @Override
            public void onLost(Network network) {
                mobileNetwork = null;
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        try {
            cm.requestNetwork(request, callback);
        } catch (RuntimeException e) {
            callback = null;
        }
    }

    public static synchronized void closeMobileNetwork() {
        if (callback == null || appContext == null) return;
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                cm.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
            }
        }
        callback = null;
        mobileNetwork = null;
    }

    public static Network getMobileNetwork() {
        return mobileNetwork;
    }
}

/*
 * Singleton that tracks the device's current connection type and tells registered listeners when
 * it changes. startListening registers a broadcast receiver for connectivity changes, reads the
 * current state, and notifies listeners once with a null previous type. Each later broadcast
 * re-reads the state and notifies only when the type differs. isNetworkConnected is separate: it
 * queries the system directly and leaves the stored type alone.
 */
package tv.athena.live.streambase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

import logging.LogRegistry;
import tv.athena.live.streambase.config.ipv6.IPv6Manager;
import tv.athena.live.streambase.services.utils.FP;

public enum NetworkUtils {
    INSTANCE;
    private static final String TAG = "NetworkUtils";

    public interface NetworkChangeListener {
        void onConnectionChanged(ConnectionType previousType, ConnectionType currentType);
    }

    public enum ConnectionType {
        NetworkUnavailable,
        ConnectedViaMobile,
        ConnectedViaWifi,
        ConnectedViaOther
    }

    /**
     * A plain HashSet with no locking. notifyState iterates a copy, so a listener may add or
     * remove listeners during its callback.
     */
    private Set<NetworkChangeListener> listeners = new HashSet<>(4);
    /**
     * Stays NetworkUnavailable until startListening or a broadcast refreshes it.
     */
    private ConnectionType connectionType = ConnectionType.NetworkUnavailable;

    public void addNetworkChangeListener(NetworkChangeListener l) {
        LogRegistry.iFormat(TAG, "setNetworkChangeListener: %s", l);
        if (l != null) {
            listeners.add(l);
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener l) {
        LogRegistry.iFormat(TAG, "removeNetworkChangeListener: %s", l);
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * Connected mobile and Wi-Fi networks map directly, and any other connected type maps to
     * ConnectedViaOther. No active network, or one that is not connected, maps to
     * NetworkUnavailable. If the ConnectivityManager is missing or a call throws, the previous
     * type is kept.
     */
    private void refreshNetworkState(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            connectionType = ConnectionType.ConnectedViaMobile;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            connectionType = ConnectionType.ConnectedViaWifi;
                            break;
                        default:
                            connectionType = ConnectionType.ConnectedViaOther;
                            break;
                    }
                } else {
                    connectionType = ConnectionType.NetworkUnavailable;
                }

                if (info != null) {
                    LogRegistry.iFormat(TAG, "network type:%s getType:%s state:%s isAvailable:%s isConnected:%s",
                            connectionType, info.getType(), info.getState(),
                            info.isAvailable(), info.isConnected());
                }
            } else {
                LogRegistry.w(TAG, "unable to get ConnectivityManager");
            }
        } catch (Throwable e) {
            LogRegistry.errorWithThrowable(TAG, "checkConnectivity error! ", e);
        }
    }

    private void notifyState(ConnectionType old, ConnectionType newType) {
        // The IP stack may differ on the new network; its listeners hear of a change.
        IPv6Manager.getInstance().refresh();
        LogRegistry.iFormat(TAG, "notifyState: %d", FP.size(listeners));
        if (FP.empty(listeners)) {
            return;
        }
        // Listeners are told even when the set was empty at the IPv6 refresh; only the listener
        // loop is skipped for an empty set.
        for (NetworkChangeListener l : new HashSet<>(listeners)) {
            l.onConnectionChanged(old, newType);
        }
    }

    public boolean isNetworkConnected(Context ctx) {
        ConnectivityManager systemService = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        if (systemService != null) {
            networkInfo = systemService.getActiveNetworkInfo();
        }
        // Also counts a network that is available and still connecting. For example, Wi-Fi that is
        // mid-connect returns true here, while refreshNetworkState would store NetworkUnavailable.
        return networkInfo != null && (networkInfo.isConnected() || (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()));
    }

    public void startListening(Context ctx) {
        LogRegistry.iFormat(TAG, "listenNetChange: ctx:%s", ctx);
        if (ctx != null) {
            try {
                // Registers a new receiver on every call, so each call adds another source of
                // change notifications.
                ctx.registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                refreshNetworkState(ctx);
                // A null previous type marks the first report, which listeners receive even when
                // the state is NetworkUnavailable.
                notifyState(null, connectionType);
            } catch (Throwable e) {
                LogRegistry.errorWithThrowable(TAG, "listenNetChange exception:", e);
            }
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        public ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The old type is captured before the refresh, so a broadcast that leaves the type
            // unchanged, such as one Wi-Fi network to another, notifies no one.
            ConnectionType oldType = connectionType;
            refreshNetworkState(context);
            LogRegistry.iFormat(TAG, "ConnectivityReceiver onReceive:%s to %s", oldType, connectionType);

            if (connectionType != oldType) {
                LogRegistry.iFormat(TAG, "on network connect type change, from %s to %s", oldType, connectionType);
                notifyState(oldType, connectionType);
            }
        }
    }
}

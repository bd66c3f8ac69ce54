/*
 * Requests a cellular network with internet capability through ConnectivityManager and reports its
 * handle to a caller-supplied AvailableNetworkCallback, and keeps a second, broader watch callback
 * that records per-network blocked status and reports the loss of the tracked network. The static
 * fields mNetwork, mNetworkId and mUnBlockedStatus are shared by both callbacks and the public
 * methods. init must run before openMobileNetwork or closeMobileNetwork, since both do nothing
 * while the manager is null. closeMobileNetwork unregisters both callbacks and resets the tracked
 * network so a later openMobileNetwork registers afresh.
 */
package com.yy.fastnet.persist.cellular;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import app.log.DualLogFacade;

import java.util.HashMap;

public class NetworkHelper {
    private static final String TAG = "FastNet-NetworkIdHelper";
    /**
     * -1 means no handle has been resolved yet; the id helpers and both loss handlers compare
     * against it.
     */
    public static final long DEFAULT_NETWORK_HANDLE = -1L;

    private static ConnectivityManager mConnectivityManager;
    private static NetworkCallbackImpl mCellularCallback;
    private static ConnectivityManager.NetworkCallback mWatchCallback;
    /**
     * Keyed by network handle; filled by the watch callback's onBlockedStatusChanged and read when
     * reporting a loss.
     */
    private static HashMap<Long, Boolean> mUnBlockedStatus = new HashMap<>();

    private static Network mNetwork;
    private static long mNetworkId = DEFAULT_NETWORK_HANDLE;

    public interface AvailableNetworkCallback {
        void onAvailable(long networkId);

        /**
         * Receives the last recorded unblocked state of the lost network, or false when none was
         * recorded.
         */
        void onLost(@NonNull boolean unblocked);
    }

    private static void clearNetworkStatus() {
        DualLogFacade.debug(TAG, "clearNetworkStatus");
        mNetwork = null;
        mNetworkId = DEFAULT_NETWORK_HANDLE;
    }

    /**
     * Fields are nulled after unregistering because both registration steps skip when their field
     * is non-null. If the first unregister throws, the second one and clearNetworkStatus are
     * skipped and the error is only logged.
     */
    public static void closeMobileNetwork() {
        DualLogFacade.info(TAG, "closeMobileNetwork");
        if (mConnectivityManager != null) {
            try {
                if (mCellularCallback != null) {
                    mConnectivityManager.unregisterNetworkCallback(mCellularCallback);
                    mCellularCallback = null;
                }
                if (mWatchCallback != null) {
                    mConnectivityManager.unregisterNetworkCallback(mWatchCallback);
                    mWatchCallback = null;
                }
                clearNetworkStatus();

            } catch (Exception e) {
                DualLogFacade.info(TAG, "closeMobileNetwork error: " + e.getMessage());
            }
        }
    }

    /**
     * Resolves the handle lazily from mNetwork. Once set, the id stays until clearNetworkStatus
     * resets it or a new cellular network becomes available.
     */
    private static synchronized long getNetworkToNetId() {
        // Reads the handle only while none is cached and a network is known; otherwise the cached
        // value, possibly -1, is returned.
        if (mNetworkId == DEFAULT_NETWORK_HANDLE && mNetwork != null) {
            mNetworkId = mNetwork.getNetworkHandle();
        }
        return mNetworkId;
    }

    /**
     * Must be called before the other public methods, which otherwise leave the callbacks
     * unregistered.
     */
    public static void init(Context context) {
        DualLogFacade.info(TAG, "init");
        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static long networkToNetId() {
        // Unlocked check first, so the synchronized getter is entered only while the id is still
        // -1.
        if (mNetworkId == -1) {
            mNetworkId = NetworkHelper.getNetworkToNetId();
        }
        DualLogFacade.debug(TAG, "cellular networkToNetId mNetworkId: " + mNetworkId);
        return mNetworkId;
    }

    public static void openMobileNetwork(final AvailableNetworkCallback callback) {
        DualLogFacade.info(TAG, "openMobileNetwork");
        // Registers the watch callback first, so blocked-status changes start being recorded
        // alongside the cellular request.
        watchNetworkChannelStatus(callback);
        DualLogFacade.debug(TAG, "mConnectivityManager=$" + mConnectivityManager + "mCellularCallback=" + mCellularCallback);
        // Skips a second request while one is registered; a repeated call then does nothing beyond
        // the watch step, which also skips.
        if (mConnectivityManager != null && mCellularCallback == null) {
            try {
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .build();

                NetworkCallbackImpl cellularCallback = new NetworkCallbackImpl(mConnectivityManager, callback);
                mConnectivityManager.requestNetwork(request, cellularCallback);
                // Assigned only after requestNetwork returns normally, so a failed request leaves
                // the field null and a later call retries.
                mCellularCallback = cellularCallback;
            } catch (Exception e) {
                DualLogFacade.info(TAG, "openMobileNetwork error: " + e.getMessage());
            }
        }
    }

    /////////////////////////////
    /// private
    /////////////////////////////
    private static void watchNetworkChannelStatus(AvailableNetworkCallback callback) {
        if (mConnectivityManager != null && mWatchCallback == null) {
            try {
                // Removing NOT_VPN from the default capabilities lets the watch match any internet
                // network, VPNs included, not just the cellular one.
                NetworkRequest request = new NetworkRequest.Builder()
                        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build();

                ConnectivityManager.NetworkCallback cellularCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onBlockedStatusChanged(@NonNull Network network1, boolean blocked) {
                        super.onBlockedStatusChanged(network1, blocked);
                        // Stores the inverse flag: blocked=true is recorded as false (not
                        // unblocked).
                        mUnBlockedStatus.put(getNetworkId(network1), !blocked);
                        DualLogFacade.info(TAG, "onBlockedStatusChanged network1=" + getNetworkId(network1) + "blocked=" + blocked);
                    }

                    @Override
                    public void onLost(@NonNull Network network1) {
                        super.onLost(network1);
                        synchronized (this) {
                            // Only the loss of the currently tracked cellular handle reaches the
                            // caller; other networks are just logged.
                            if (getNetworkId(network1) == getNetworkToNetId()) {
                                if (mUnBlockedStatus.get(getNetworkToNetId()) != null) {
                                    // Example: if onBlockedStatusChanged last reported
                                    // blocked=false for this handle, the caller gets onLost(true).
                                    callback.onLost(mUnBlockedStatus.get(getNetworkToNetId()));
                                } else {
                                    callback.onLost(false);
                                }
                            }
                            DualLogFacade.debug(TAG, "system1 onLost network1=" + getNetworkId(network1));
                        }
                    }

                    @Override
                    public void onAvailable(@NonNull Network network1) {
                        DualLogFacade.debug(TAG, "system1 onAvailable network1=" + getNetworkId(network1));
                    }
                };

                mConnectivityManager.registerNetworkCallback(request, cellularCallback);
                mWatchCallback = cellularCallback;
            } catch (Exception e) {
                DualLogFacade.info(TAG, "watchNetworkChannelStatus error: " + e.getMessage());
            }
        }
    }

    @TargetApi(21)
    public static class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        final ConnectivityManager connectivityManager;
        /**
         * Target of onAvailable and onLost; set once by the constructor.
         */
        AvailableNetworkCallback availableNetworkCallback;

        public NetworkCallbackImpl(ConnectivityManager connectivityManager, AvailableNetworkCallback callback) {
            this.connectivityManager = connectivityManager;
            this.availableNetworkCallback = callback;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Locks this callback instance, not the class lock taken by getNetworkToNetId.
            synchronized (this) {
                DualLogFacade.info(TAG, "Mobile Network Available");
                mNetwork = network;
                // Cleared so networkToNetId re-reads the handle from the new network instead of
                // returning the previous one.
                mNetworkId = DEFAULT_NETWORK_HANDLE;
                // The caller is told only when a handle was resolved; a result of -1 produces no
                // notification.
                if (networkToNetId() != -1L) {
                    availableNetworkCallback.onAvailable(mNetworkId);
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            synchronized (this) {
                DualLogFacade.info(TAG, "Mobile Network onLost");
                // When no handle was ever resolved the caller is not notified of the loss.
                if (mNetworkId != -1L) {
                    if (mUnBlockedStatus.get(mNetworkId) != null) {
                        availableNetworkCallback.onLost(mUnBlockedStatus.get(mNetworkId));
                    } else {
                        availableNetworkCallback.onLost(false);
                    }
                }
            }
        }
    }

    /**
     * Same handle value used as the mUnBlockedStatus key and as the id passed to callbacks.
     */
    private static long getNetworkId(Network network) {
        return network.getNetworkHandle();
    }
}

/*
 * Tracks the device's connectivity through one CONNECTIVITY_ACTION broadcast receiver and passes
 * each broadcast on to two static listener lists. init registers the receiver. On every broadcast
 * the receiver first stores the active network's type in mCurrentNetworkType, telling change
 * listeners when a connected type differs from the stored one, and then tells every update
 * listener. currentNetworkType reads the stored type, so it reflects the last connected broadcast
 * rather than a live query, while both availability checks ask ConnectivityManager directly.
 */
package com.yy.fastnet.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import app.log.DualLogFacade;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkUtils {

    private static final String TAG = "FastNet-NetworkUtils";

    private static BroadcastReceiver sNetWorkBroadcastReceiver;

    /**
     * Copy-on-write lists let callbacks add or remove listeners while a broadcast iterates, since
     * each loop walks a snapshot.
     */
    private static CopyOnWriteArrayList<NetworkUpdateListener> mListenerList = new CopyOnWriteArrayList<>();

    private static CopyOnWriteArrayList<INetworkChangeListener> mNetworkChangeListener = new CopyOnWriteArrayList<>();

    /**
     * Holds the raw NetworkInfo.getType value of the last connected network; -1 means no connected
     * broadcast has been seen yet.
     */
    private static AtomicInteger mCurrentNetworkType = new AtomicInteger(-1);

    private static long receiveTime = 0;

    public static NetworkType currentNetworkType() {
        // Before any connected broadcast this maps -1, so the result is whatever getNetworkType
        // gives for that value.
        DualLogFacade.debug("magic", "mCurrentNetworkType=" + mCurrentNetworkType);
        return NetworkTypeKt.getNetworkType(mCurrentNetworkType.get());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as unavailable, and any
            // exception from the system service also yields false.
            return activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Throwable e) {
            DualLogFacade.info(TAG, "isNetworkAvailable failed!" + e);
            return false;
        }
    }

    @Deprecated
    public static boolean isNetworkAvailable2(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络属性集合，每个元素为一个网络属性
        Network[] netArray = cm.getAllNetworks();
        if (netArray == null || netArray.length == 0) {
            return false;
        }
        // Returns true for the first network with Wi-Fi, cellular or Ethernet transport, without
        // checking whether that network is connected.
        for (Network network : netArray) {
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // 是否具备Wifi网络的传输能力
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
                // 是否具备移动流量的传输能力
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
                // 是否具备以太网的传输能力
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void networkTypeChange(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Broadcasts with no active network or an unavailable one leave the stored type unchanged
        // and notify no change listener.
        if (networkInfo != null && networkInfo.isAvailable()) {
            int newType = networkInfo.getType();
            DualLogFacade.debug(TAG, "network hashcode:" + networkInfo.hashCode());
            if (networkInfo.isConnected()) {
                DualLogFacade.debug(TAG, "network networkInfo.isConnected type:" + newType);
                int old = mCurrentNetworkType.get();
                if (old == -1) {
                    //第一次获取通知
                    mCurrentNetworkType.set(newType);
                } else if (old != newType && mCurrentNetworkType.compareAndSet(old, newType)) {
                    DualLogFacade.info(TAG, "network notify listener oldType:" + old + ",newType:" + newType);
                    for (INetworkChangeListener listener : mNetworkChangeListener) {
                        listener.networkChange(NetworkTypeKt.getNetworkType(old), NetworkTypeKt.getNetworkType(newType));
                    }
                }
            }
        }
    }

    /**
     * Runs on every broadcast, even when the type did not change or no network is active; null
     * entries are skipped.
     */
    private static void networkUpdate() {
        for (NetworkUpdateListener listener : mListenerList) {
            if (listener != null) {
                listener.networkUpdate();
            }
        }
    }

    /**
     * Registers the connectivity change receiver once.
     */
    private static synchronized void registerNetWorkReceiver(Context aContext) {
        // The synchronized null check keeps repeated init calls from creating and registering a
        // second receiver.
        if (null == sNetWorkBroadcastReceiver) {
            sNetWorkBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    DualLogFacade.debug(TAG, "onReceive ConnectivityManager.CONNECTIVITY_ACTION");
                    // The type is stored before update listeners run, so a listener calling
                    // currentNetworkType sees the new value.
                    networkTypeChange(context, intent);
                    networkUpdate();
                    receiveTime = System.currentTimeMillis();
                }
            };

            try {
                IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                aContext.registerReceiver(sNetWorkBroadcastReceiver, intentFilter);
            } catch (Throwable e) {
                // A registration failure is only logged, so init does not throw.
                DualLogFacade.error(TAG, "keep empty");
            }
        }
    }

    public static void unInit(Context aContext) {
        if (null != sNetWorkBroadcastReceiver) {
            aContext.unregisterReceiver(sNetWorkBroadcastReceiver);
        }
    }

    public static void addListenerList(NetworkUpdateListener networkListener) {
        mListenerList.add(networkListener);
    }

    public static void addNetworkChangeListener(INetworkChangeListener networkListener) {
        mNetworkChangeListener.add(networkListener);
    }

    public static void init(Context context) {
        registerNetWorkReceiver(context);
    }

    public static void removeListenerList(NetworkUpdateListener networkListener) {
        mListenerList.remove(networkListener);
    }

    /**
     * Called only when a connected type differs from an already stored one, never for the first
     * type seen.
     */
    public interface INetworkChangeListener {
        void networkChange(NetworkType oldType, NetworkType newType);
    }

    public interface NetworkUpdateListener {
        void networkUpdate();
    }

}

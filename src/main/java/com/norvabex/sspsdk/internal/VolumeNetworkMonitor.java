/*
 * Keeps one process-wide registry of listeners keyed by action string, registering a system
 * observer for an action only while it has listeners. The first listener for the volume-changed
 * action registers a content observer on system settings, and the first for the connectivity
 * action registers a broadcast receiver. Removing the last listener for either action unregisters
 * that observer and clears its observing flag. Other action strings are stored with no observer,
 * and the observer and receiver objects are created once and reused.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VolumeNetworkMonitor {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile VolumeNetworkMonitor instance;
    public final Context context;
    public final AudioManager audioManager;
    /**
     * Each list holds a given listener at most once, because addListener checks contains before
     * adding.
     */
    public final HashMap<String, List<OnValueChangedListener>> listeners = new HashMap<>();
    public VolumeObserver volumeObserver;
    public ConnectivityReceiver connectivityReceiver;
    public boolean volumeObserving = false;
    public boolean connectivityObserving = false;
    public float lastVolume = -1;

    public VolumeNetworkMonitor(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static VolumeNetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (VolumeNetworkMonitor.class) {
                if (instance == null) {
                    instance = new VolumeNetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public final void removeListener(String action, OnValueChangedListener listener) {
        List<OnValueChangedListener> listenerList = listeners.get(action);
        if (listenerList != null) {
            listenerList.remove(listener);
            // Dropping the empty list removes the key, so the next addListener for this action
            // starts a new list and registers again.
            if (listenerList.isEmpty()) {
                listeners.remove(action);
                if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                    if (volumeObserver != null) {
                        try {
                            context.getContentResolver().unregisterContentObserver(volumeObserver);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    // The flag is cleared even if unregistering threw, so the next add registers
                    // again.
                    volumeObserving = false;
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (connectivityReceiver != null) {
                        try {
                            context.unregisterReceiver(connectivityReceiver);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                    connectivityObserving = false;
                }
            }
        }
    }

    public final void addListener(String action, OnValueChangedListener listener) {
        // A null listener is ignored, and it triggers no registration.
        if (listener != null) {
            List<OnValueChangedListener> listenerList = listeners.get(action);
            if (listenerList == null) {
                listenerList = new ArrayList<>();
                listeners.put(action, listenerList);
            }
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
            // The observing flags make repeated adds skip registration. If registering throws, the
            // flag stays false and the next add tries again.
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action) && !volumeObserving) {
                if (volumeObserver == null) {
                    // new Handler() binds to the calling thread's looper, so observer callbacks
                    // arrive on the thread that first adds a volume listener.
                    volumeObserver = new VolumeObserver(this, new Handler());
                }
                try {
                    // notifyForDescendants is true on the whole Settings.System URI, so any system
                    // setting change reaches the observer, not just volume.
                    context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
                    volumeObserving = true;
                } catch (Exception e) {
                    e.getMessage();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && !connectivityObserving) {
                if (connectivityReceiver == null) {
                    connectivityReceiver = new ConnectivityReceiver(this);
                }
                try {
                    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    context.registerReceiver(connectivityReceiver, filter);
                    connectivityObserving = true;
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

}

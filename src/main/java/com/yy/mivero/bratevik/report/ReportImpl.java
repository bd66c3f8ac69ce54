/*
 * Report channel with the same listener handling as the login channel: a deduplicated listener
 * list under the instance lock, requests forwarded to AuthJNI, and native events routed through
 * ReportHandler back to notifyListeners.
 */
package com.yy.mivero.bratevik.report;

import android.util.Log;

import com.yy.mivero.AuthJNI;
import com.yy.mivero.bratevik.base.UdbEvent;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.base.UdbRequest;

import java.util.ArrayList;

public class ReportImpl implements ReportService {
    ArrayList<UdbEventListener> listeners = new ArrayList<>();
    ReportHandler handler;
    AuthJNI authJni;

    public ReportImpl(AuthJNI authJni) {
        handler = new ReportHandler(this);
        this.authJni = authJni;
    }

    @Override
    public int sendRequest(UdbRequest request) {
        // Returns -1 without calling native code when either the request or the bridge is null.
        if (request == null || authJni == null) return -1;
        return this.authJni.sendRequest(request);
    }

    @Override
    public void addListener(UdbEventListener listener) {
        if (listener == null) return;
        synchronized (this) {
            if (!this.listeners.contains(listener)) {
                Log.i("ReportImpl", "watch");
                this.listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(UdbEventListener listener) {
        synchronized (this) {
            if ((listener != null) && (this.listeners.contains(listener)))
                this.listeners.remove(listener);
        }
    }

    public void notifyListeners(UdbEvent data) {
        if (data == null) return;
        // Callbacks run while the lock is held, so concurrent add or remove calls wait until the
        // broadcast ends.
        synchronized (this) {
            for (UdbEventListener callback : this.listeners) {
                callback.onEvent(data);
            }
        }
    }

    public void onNativeEvent(int type, int subType, byte[] data) {
        // Only type 3 is passed on, and ReportHandler then accepts only sub-type 3, so a native
        // event reaches listeners only when both values are 3.
        if (type != 3) return;
        this.handler.handleEvent(subType, data);
    }
}

/*
 * Handles the report channel. Outgoing requests must have category 3 before they are passed to the
 * host's sendRequest. Incoming frames with modType 3 go to a ReportDispatcher, which decodes them
 * and calls notifyListeners back. Listener registration and notification share this object's
 * monitor.
 */
package com.bratevik.report;

import android.util.Log;

import app.metrics.MetricsReporter;
import app.proto.EventProtocol;
import app.proto.ProtoHandler;
import app.proto.TokenProvider;
import app.signal.ProtoManagerImpl;
import com.bratevik.api.base.ProtoRequest;
import com.bratevik.api.base.ProtoResponse;
import com.bratevik.api.base.ResponseListener;
import com.bratevik.api.mobile.IYYHandlerMgr;

import java.util.ArrayList;

import logging.LogRegistry;

public class ReportImpl implements ProtoHandler {
    ProtoManagerImpl host;
    TokenProvider tokenProvider;
    ArrayList<ResponseListener> listeners = new ArrayList<>();
    /**
     * The dispatcher reads host and getConfig() back through this reference, so host must be set
     * before any frame arrives.
     */
    ReportDispatcher dispatcher = new ReportDispatcher(this);
    IYYHandlerMgr handlerMgr;

    public ReportImpl(ProtoManagerImpl host) {
        this.host = host;
    }

    public MetricsReporter getConfig() {
        return host.getStatsConfig();
    }

    @Override
    public void removeResponseListener(ResponseListener listener) {
        synchronized (this) {
            if (listener != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Delivers the flag only to local listeners as a FlagPacket; nothing is sent to the host.
     */
    public void sendSwitch(boolean b) {
        EventProtocol.FlagPacket packet = new EventProtocol.FlagPacket(b);
        notifyListeners(packet);
    }

    public void onRawData(int modType, int type, byte[] payload) {
        switch (modType) {
            case 3: {
                dispatcher.dispatch(type, payload);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void notifyListeners(ProtoResponse response) {
        if (response == null) return;

        synchronized (this) {
            // A snapshot lets callbacks change the listener list without breaking this loop.
            for (ResponseListener listener : new ArrayList<>(listeners)) {
                listener.onResponse(response);
            }
            // Runs after the ordinary listeners, and only for ReportPacket responses, keyed by the
            // code mapEventCode derives from eventType.
            if (handlerMgr != null && response instanceof EventProtocol.ReportPacket) {
                handlerMgr.notify(EventProtocol.mapEventCode(((EventProtocol.ReportPacket) response).eventType), response);
            }
        }
    }

    @Override
    public int send(ProtoRequest request) {
        // Returns -1 for a null request or host, -2 for any category other than 3, and otherwise
        // whatever host.sendRequest returns.
        if (request == null || host == null) {
            return -1;
        }
        if (3 != request.getCategory()) {
            LogRegistry.debug(this, " modType = " + request.getCategory() + ", not support! ReportImpl modtype must be MOD_TYPE_REPORT:3");
            return -2;
        }
        return host.sendRequest(request);

    }

    @Override
    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void addResponseListener(ResponseListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!listeners.contains(listener)) {
                Log.i("ReportImpl","watch");
                listeners.add(listener);
            }
        }
    }

    @Override
    public void registerHandler(IYYHandlerMgr handlerMgr) {
        this.handlerMgr = handlerMgr;
    }

    /**
     * Falls back to an empty string when no TokenProvider has been set.
     */
    public String getDescriptor() {
        String result = "";
        if (tokenProvider != null) {
            result = tokenProvider.getToken();
        }
        return result;
    }
}

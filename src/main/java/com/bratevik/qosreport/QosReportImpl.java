/*
 * Receives raw frames from the protocol host and passes only modType 7 to a QosDispatcher, which
 * decodes them and calls back dispatchMessage to fan the result out to listeners. Registration and
 * delivery share this object's monitor, and duplicate or null listeners are ignored.
 */
package com.bratevik.qosreport;

import app.proto.ProtoCallback;
import app.signal.ProtoManagerImpl;
import com.bratevik.api.base.ProtoResponse;
import com.bratevik.api.base.ResponseListener;

import java.util.ArrayList;

public class QosReportImpl implements ProtoCallback {
    ArrayList<ResponseListener> listeners = new ArrayList<>();
    /**
     * Created with this during field initialisation; the dispatcher only stores the reference, so
     * that is safe before the constructor body runs.
     */
    QosDispatcher dispatcher = new QosDispatcher(this);
    ProtoManagerImpl host;

    public QosReportImpl(ProtoManagerImpl host) {
        this.host = host;
    }

    @Override
    public void removeListener(ResponseListener listener) {
        synchronized (this) {
            if (listener != null) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    @Override
    public void addListener(ResponseListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void dispatchMessage(ProtoResponse response) {
        if (response == null) return;

        synchronized (this) {
            // Iterates over a copy, so a listener can add or remove listeners from inside its
            // callback; callbacks still run while the lock is held.
            for (ResponseListener listener : new ArrayList<>(listeners)) {
                listener.onResponse(response);
            }
        }
    }

    public void onRawData(int modType, int type, byte[] payload) {
        switch (modType) {
            case 7: {
                dispatcher.dispatch(type, payload);
                break;
            }
        }
    }

}

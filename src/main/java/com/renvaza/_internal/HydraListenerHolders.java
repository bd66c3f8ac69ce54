package com.renvaza._internal;

import com.renvaza.DigitGroup;
import com.renvaza.Hydra;
import com.renvaza.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/** The one listener handed to the native side; it passes each message to every added listener. */
public class HydraListenerHolders implements Hydra.Listener {
    private static final HydraListenerHolders INSTANCE = new HydraListenerHolders();
    private final CopyOnWriteArrayList<Hydra.Listener> listeners = new CopyOnWriteArrayList<>();

    public static HydraListenerHolders getInstance() {
        return INSTANCE;
    }

    public void addListener(Hydra.Listener listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void removeListener(Hydra.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRecv(String svc, int cmd, Message msg) {
        for (Hydra.Listener l : listeners) l.onRecv(svc, cmd, msg);
    }

    @Override
    public void onRecv(String svc, int cmd, DigitGroup dg, Message msg) {
        for (Hydra.Listener l : listeners) l.onRecv(svc, cmd, dg, msg);
    }

    @Override
    public void onResp(String svc, int cmd, Message msg) {
        for (Hydra.Listener l : listeners) l.onResp(svc, cmd, msg);
    }
}

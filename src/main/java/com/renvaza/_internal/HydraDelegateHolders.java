package com.renvaza._internal;

import com.renvaza.Hydra;

import java.util.concurrent.CopyOnWriteArrayList;

/** The one delegate handed to the native side; it passes each event to every added delegate. */
public class HydraDelegateHolders implements Hydra.Delegate {
    private static final HydraDelegateHolders INSTANCE = new HydraDelegateHolders();
    private final CopyOnWriteArrayList<Hydra.Delegate> delegates = new CopyOnWriteArrayList<>();

    public static HydraDelegateHolders getInstance() {
        return INSTANCE;
    }

    public void addDelegate(Hydra.Delegate delegate) {
        delegates.addIfAbsent(delegate);
    }

    public void removeDelegate(Hydra.Delegate delegate) {
        delegates.remove(delegate);
    }

    @Override
    public void onConnectionChanged(Hydra.ConnectionState state) {
        for (Hydra.Delegate d : delegates) d.onConnectionChanged(state);
    }

    @Override
    public void onSyncServerTimestamp(long timestamp) {
        for (Hydra.Delegate d : delegates) d.onSyncServerTimestamp(timestamp);
    }

    @Override
    public void onStateChanged(Hydra.State oldState, Hydra.State newState) {
        for (Hydra.Delegate d : delegates) d.onStateChanged(oldState, newState);
    }

    @Override
    public void onKickoff(int reason, String message) {
        for (Hydra.Delegate d : delegates) d.onKickoff(reason, message);
    }

    @Override
    public void onReAuth() {
        for (Hydra.Delegate d : delegates) d.onReAuth();
    }
}

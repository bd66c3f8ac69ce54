package com.yy.pushsvc;

/** Tells the push SDK whether the app is in the background. */
public interface AppStateCallback {
    boolean isOnBackgroup();
}

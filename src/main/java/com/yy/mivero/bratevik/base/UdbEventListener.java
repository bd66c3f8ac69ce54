package com.yy.mivero.bratevik.base;

/** Listener of the auth SDK's login and report events. */
public interface UdbEventListener {
    void onEvent(UdbEvent event);
}

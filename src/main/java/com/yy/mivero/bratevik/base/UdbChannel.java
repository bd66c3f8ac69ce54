package com.yy.mivero.bratevik.base;

/** A channel of the auth core: requests go down, events come back to the listeners. */
public interface UdbChannel {
    int sendRequest(UdbRequest request);

    void addListener(UdbEventListener listener);

    void removeListener(UdbEventListener listener);
}

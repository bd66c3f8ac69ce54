package com.im.base;

import core.ImContext;

/**
 * A channel of an IM session: the raw events the session receives for it (event type and
 * payload) go to its event handler, which decodes and delivers them.
 */
public class BaseChannelImpl {
    protected final ImContext mImContext;

    // Set by the subclass once this constructor has returned.
    protected BaseChannelEventHandler mEvtHander;

    public BaseChannelImpl(ImContext imContext) {
        mImContext = imContext;
    }

    public void onChannelData(int eType, byte[] data) {
        if (mEvtHander != null) {
            mEvtHander.handle(eType, data);
        }
    }
}

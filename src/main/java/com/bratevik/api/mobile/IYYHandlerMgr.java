package com.bratevik.api.mobile;

/**
 * A set of protocol message handlers that the session, service and report channels dispatch to
 * (SignalManager registers the one the host provides as a service, if any).
 */
public interface IYYHandlerMgr {
    /** Hands an event to every handler that takes the given message id. */
    void notify(int message, Object obj);
}

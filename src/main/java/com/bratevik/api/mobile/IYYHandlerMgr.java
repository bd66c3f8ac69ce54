package com.bratevik.api.mobile;

/**
 * A set of protocol message handlers that the session, service and report channels dispatch to
 * (SignalManager registers the one the host provides as a service, if any).
 */
public interface IYYHandlerMgr {
}

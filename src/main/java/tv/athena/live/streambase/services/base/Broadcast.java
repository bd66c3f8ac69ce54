package tv.athena.live.streambase.services.base;

import tv.athena.live.streambase.services.core.Unpack;

/**
 * A server push that ServiceManager hands to its listener: registered under serviceType, max and
 * min, and given each matching message.
 */
public interface Broadcast extends Job {
    void onReceive(Unpack unpack);
}

/* Stand-in for this app's Cronet build (not served): the app's own host lookup, which the engine asks
 * before the system resolver. A lookup answers at once (a list) or later through the callback. */
package org.chromium.net;

import java.net.InetAddress;
import java.util.List;

public abstract class ICronetHostResolverDelegate {
    public abstract List<InetAddress> lookup(String hostName, long requestId, long timeoutMs,
            HostResolveCompletionCallback callback);
}

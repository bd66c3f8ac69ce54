/* Stand-in for Cronet's Java glue (this app's Cronet build is not served): wrappers that shield the engine
 * from the app's callback classes. */
package org.chromium.net.impl;

import java.net.InetAddress;
import java.util.List;

import org.chromium.net.HostResolveCompletionCallback;
import org.chromium.net.ICronetHostResolverDelegate;

public final class VersionSafeCallbacks {
    private VersionSafeCallbacks() {
    }

    public static final class CronetHostResolverDelegate extends ICronetHostResolverDelegate {
        private final ICronetHostResolverDelegate wrapped;

        public CronetHostResolverDelegate(ICronetHostResolverDelegate wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public List<InetAddress> lookup(String hostName, long requestId, long timeoutMs,
                HostResolveCompletionCallback callback) {
            return wrapped.lookup(hostName, requestId, timeoutMs, callback);
        }
    }
}

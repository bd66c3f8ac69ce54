/* Stand-in for Chromium's generated JNI entry points (Chromium base and Cronet's native library are not
 * served). Only the natives the app's Java side calls are here; each hands on to the Cronet engine
 * stand-in's host cache (org.chromium.net.impl.NativeHostCache). Mocks are off. */
package org.chromium.base.natives;

import org.chromium.net.impl.NativeHostCache;

public final class GEN_JNI {
    public static final boolean TESTING_ENABLED = false;
    public static final boolean REQUIRE_MOCK = false;

    private GEN_JNI() {
    }

    public static long org_chromium_net_impl_CronetHostResolver_createCronetHostResolver(Object resolver, boolean useCares) {
        return NativeHostCache.create(resolver);
    }

    public static void org_chromium_net_impl_CronetHostResolver_onLookupSuccess(long resolverPtr, long requestId, String host, String json) {
        NativeHostCache.put(resolverPtr, host, json);
    }

    public static void org_chromium_net_impl_CronetHostResolver_onLookupError(long resolverPtr, long requestId, int error) {
        NativeHostCache.lookupFailed(resolverPtr, requestId, error);
    }
}

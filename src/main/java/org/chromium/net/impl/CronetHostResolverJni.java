/*
 * Routes CronetHostResolver's native calls either to a test mock or to generated JNI entry points.
 * get checks GEN_JNI.TESTING_ENABLED: if it is set and a mock has been registered through
 * TEST_HOOKS, that mock is returned. If no mock is registered and REQUIRE_MOCK is set, get throws.
 * Otherwise it checks the native library state and returns a new instance. That instance holds no
 * state, and its three methods pass their arguments unchanged to the matching GEN_JNI static
 * methods.
 */
package org.chromium.net.impl;

import org.chromium.base.JniStaticTestMocker;
import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.annotations.CheckDiscard;
import org.chromium.base.natives.GEN_JNI;

@CheckDiscard("crbug.com/993421")
final class CronetHostResolverJni implements CronetHostResolver.Natives {
    /**
     * Set only through TEST_HOOKS, which throws when testing is disabled; once set it is returned
     * by every later get call.
     */
    private static CronetHostResolver.Natives testInstance;
    public static final JniStaticTestMocker<CronetHostResolver.Natives> TEST_HOOKS = new JniStaticTestMocker<CronetHostResolver.Natives>() {
        @Override
        public void setInstanceForTesting(CronetHostResolver.Natives instance) {
            if (!GEN_JNI.TESTING_ENABLED) {
                throw new RuntimeException("Tried to set a JNI mock when mocks aren't enabled!");
            }
            testInstance = instance;
        }
    };

    public static CronetHostResolver.Natives get() {
        if (GEN_JNI.TESTING_ENABLED) {
            if (testInstance != null) {
                return testInstance;
            }
            if (GEN_JNI.REQUIRE_MOCK) {
                throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.net.impl.CronetHostResolver.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Only check if method can be called when mocks are disabled, as the mocked
        // instance doesn't care whether or no native is loaded.
        NativeLibraryLoadedStatus.checkLoaded(false);
        // A new object on each call; it has no fields, so callers need not keep it.
        return new CronetHostResolverJni();
    }
    public CronetHostResolverJni() { }
    @Override
    public  long createCronetHostResolver(CronetHostResolver jreso, boolean useCares) {
        return GEN_JNI.org_chromium_net_impl_CronetHostResolver_createCronetHostResolver(jreso, useCares);
    }

    @Override
    public  void onLookupError(long CronetHostResolverPtr, long nativeRequestId, int error) {
        GEN_JNI.org_chromium_net_impl_CronetHostResolver_onLookupError(CronetHostResolverPtr, nativeRequestId, error);
    }

    @Override
    public  void onLookupSuccess(long CronetHostResolverPtr, long nativeRequestId, String host, String json) {
        GEN_JNI.org_chromium_net_impl_CronetHostResolver_onLookupSuccess(CronetHostResolverPtr, nativeRequestId, host, json);
    }

}

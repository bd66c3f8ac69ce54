/* Stand-in for Chromium base's native-library check (Chromium base is not served). The natives behind
 * GEN_JNI are Java stand-ins that are always there, so the check always passes. */
package org.chromium.base;

public final class NativeLibraryLoadedStatus {
    private NativeLibraryLoadedStatus() {
    }

    public static void checkLoaded(boolean isMainDex) {
    }
}

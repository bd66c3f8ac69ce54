/* Stand-in for the Venus AI SDK (com.venus, outside native code not in the tree): only the member the app calls. */
package com.venus;

/** The Venus engine's entry points. Without its native library no function address is available: 0. */
public final class Venus2 {
    private Venus2() {
    }

    /** The address of the engine's denoise function, or 0 when the engine is not loaded. */
    public static long getAddrOfApplyAudioDenoise() {
        return 0L;
    }
}

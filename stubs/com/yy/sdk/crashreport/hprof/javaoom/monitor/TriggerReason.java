/* Stand-in for the crash report SDK's heap-dump trigger reason (the SDK is not in the tree). */
package com.yy.sdk.crashreport.hprof.javaoom.monitor;

public final class TriggerReason {

    private TriggerReason() {
    }

    /** Why a heap dump was taken. */
    public enum DumpReason {
        /** The Java heap passed the monitor's threshold. */
        HEAP_THRESHOLD,
        /** Asked for by the app. */
        MANUAL
    }
}

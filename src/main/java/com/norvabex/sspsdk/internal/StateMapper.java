package com.norvabex.sspsdk.internal;

/**
 * Comparisons of the SDK's small integer codes: ad types, deliver types and download states.
 */
public final class StateMapper {
    private StateMapper() {
    }

    /** Whether two ad types are the same. */
    public static boolean isType(int a, int b) {
        return a == b;
    }

    /** Whether a code equals the expected one. */
    public static boolean matches(int expected, int actual) {
        return expected == actual;
    }

    /** The index of a layout or status code in switches (codes start at 1). */
    public static int ordinalOf(int code) {
        return code - 1;
    }

    /**
     * Progress rank of a download task status: not started (0) ranks lowest, then downloading
     * (1), downloaded (2), installed (3); unknown codes rank with not started.
     */
    public static int rank(int status) {
        return status >= 0 && status <= 3 ? status : 0;
    }
}

package com.norvabex.sspsdk.internal;

/**
 * Checks and codes of the SDK's integer types.
 */
public final class AdTypeUtil {
    private AdTypeUtil() {
    }

    /** Whether a type (e.g. an ad's interaction type) is the expected one. */
    public static boolean isType(int expected, int actual) {
        return expected == actual;
    }

    /**
     * The layout style of a reward layout type: the video templates 18 and 19 are laid out as
     * style 13; other types are their own style.
     */
    public static int toStyleCode(int layoutType) {
        return layoutType == 18 || layoutType == 19 ? 13 : layoutType;
    }
}

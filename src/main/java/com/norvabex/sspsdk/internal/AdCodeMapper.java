package com.norvabex.sspsdk.internal;

/**
 * Codes of the ad types in requests, and the built-in code ids used when a slot has none.
 */
public final class AdCodeMapper {
    private AdCodeMapper() {
    }

    /** Short code of an ad type in request and event parameters. */
    public static String adTypeCode(int adType) {
        switch (adType) {
            case 2:
                return "nat";
            case 3:
                return "spl";
            case 4:
            case 5:
                return "rwd";
            case 6:
                return "ban";
            case 7:
                return "ctn";
            case 8:
                return "fsc";
            case 9:
                return "ins";
            case 10:
                return "att";
            case 11:
                return "tsk";
            default:
                return "unk";
        }
    }

    /** The code id used for an ad type when the slot gives none. */
    public static String defaultCodeId(int adType) {
        return "sdk_" + adTypeCode(adType);
    }
}

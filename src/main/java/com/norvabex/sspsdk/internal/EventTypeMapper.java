package com.norvabex.sspsdk.internal;

/**
 * Names of the ad events under which the server lists tracking URLs and check info.
 */
public final class EventTypeMapper {
    private EventTypeMapper() {
    }

    public static String toKey(int event) {
        switch (event) {
            case 0:
                return "request";
            case 1:
                return "impression";
            case 12:
                return "impression";
            case 13:
                return "start";
            case 14:
                return "reward";
            case 17:
                return "complete";
            case 18:
                return "firstQuartile";
            case 19:
            case 21:
                return "click";
            case 25:
                return "close";
            case 26:
                return "skip";
            default:
                return "event" + event;
        }
    }
}

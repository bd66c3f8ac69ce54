package com.norvabex.sspsdk.internal;

/**
 * Names of the SDK's event codes in its event log.
 */
public final class EventNames {
    private EventNames() {
    }

    public static String eventName(int event) {
        switch (event) {
            case 1:
            case 12:
                return "impression";
            case 13:
                return "start";
            case 17:
                return "complete";
            case 19:
            case 21:
                return "click";
            case 25:
                return "close";
            case 26:
                return "skip";
            case 31:
                return "download_action";
            case 32:
                return "download_fail";
            case 33:
                return "download_start";
            case 34:
                return "download_done";
            case 35:
                return "installed";
            default:
                return "event_" + event;
        }
    }
}

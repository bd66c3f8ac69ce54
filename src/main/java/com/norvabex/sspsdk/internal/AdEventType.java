package com.norvabex.sspsdk.internal;

/**
 * Names of the request events AdProvider reports (27 response, 28 http error, 29 timeout, 30 parse error).
 */
public final class AdEventType {
    private AdEventType() {
    }

    public static String eventTypeOf(int event) {
        switch (event) {
            case 27:
                return "response";
            case 28:
            case 29:
            case 30:
                return "error";
            default:
                return "event";
        }
    }

    public static String eventNameOf(int event) {
        switch (event) {
            case 27:
                return "ad_response";
            case 28:
                return "http_error";
            case 29:
                return "http_timeout";
            case 30:
                return "parse_error";
            default:
                return "event_" + event;
        }
    }
}

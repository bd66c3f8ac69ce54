package com.norvabex.sspsdk.internal;

/**
 * Keys of an ad's tracking URL lists per event, and the short event names of DSP tracking.
 */
public final class TrackingKeys {
    private TrackingKeys() {
    }

    /** Key of the tracking URL list for an event (1 impression, 2 click, others by name). */
    public static String getKey(int type) {
        switch (type) {
            case 1:
                return "impression";
            case 2:
                return "click";
            default:
                return EventTypeMapper.toKey(type);
        }
    }

    /** Short event name ("a" parameter) of DSP tracking. */
    public static String getEventKey(int type) {
        switch (type) {
            case 1:
                return "imp";
            case 2:
                return "clk";
            default:
                return "e" + type;
        }
    }
}

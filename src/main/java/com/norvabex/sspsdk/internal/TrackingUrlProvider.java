package com.norvabex.sspsdk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracking URLs an ad has for an event.
 */
public interface TrackingUrlProvider {
    /** The URLs to request for the event, or null when there are none. */
    List getUrls(int type, AdItem adItem);

    /** The URLs completed for sending, or null when the event has none. */
    ArrayList buildUrls(int type, AdItem adItem);
}

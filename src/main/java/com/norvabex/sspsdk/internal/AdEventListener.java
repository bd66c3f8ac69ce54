package com.norvabex.sspsdk.internal;

/**
 * Receives clicks made in an ad's views.
 */
public interface AdEventListener {
    void onAdEvent(ClickRequest request);

    /** The view asks to close the ad. */
    default void onClose() {
    }
}

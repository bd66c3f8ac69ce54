/*
 * Callbacks for window focus changes, binding an ad view to its slot info, and release.
 */
package com.norvabex.sspsdk.internal;

public interface ViewEventListener {

    void onWindowFocusChanged(boolean hasFocus);

    void bindAdView(AdSlotInfo adSlotInfo);

    void release();

}

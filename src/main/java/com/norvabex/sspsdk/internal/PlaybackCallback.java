package com.norvabex.sspsdk.internal;

/**
 * The end of a reward ad's playback, as the screen that shows it hears it.
 */
public interface PlaybackCallback {
    /** The ad is over without completing (skipped, or its skip countdown ran out). */
    void onAdSkip();

    void onError(int code, String message);
}

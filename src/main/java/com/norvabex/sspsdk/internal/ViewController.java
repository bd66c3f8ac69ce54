package com.norvabex.sspsdk.internal;

/**
 * What the reward view shows over its player at a playback event (banner, interactive card,
 * countdown, reward dialog), as the reward view drives it.
 */
public interface ViewController {
    /** Shows the view. */
    void start();

    void onPause();

    void onResume();

    void destroy();

    /** Whether the view is showing. */
    boolean isActive();

    /** The view's kind or slot type (1 when it holds the player's place). */
    int getState();

    /** Short name of the view, used in event names. */
    String getTypeName();

    /** The view's own reward dialog settings, or null for the ad's. */
    RewardDialogConfig getDialogConfig();

    /** Lays the view out again after a configuration change. */
    void refreshLayout();
}

package com.norvabex.sspsdk.internal;

/**
 * Told each state a video player enters (AdStateMachine states).
 */
public interface StateObserver {
    void update(int state);
}

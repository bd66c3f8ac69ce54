package com.norvabex.sspsdk.internal;

/**
 * A download listener whose callback is named onEvent.
 */
public interface AdTaskListener extends TaskListener {
    void onEvent(AdTaskData data);

    @Override
    default void onTaskUpdate(AdTaskData data) {
        onEvent(data);
    }
}

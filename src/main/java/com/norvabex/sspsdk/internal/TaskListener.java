package com.norvabex.sspsdk.internal;

/**
 * Told each new state of an app download it registered for.
 */
public interface TaskListener {
    void onTaskUpdate(AdTaskData data);
}

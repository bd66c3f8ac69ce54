package com.norvabex.sspsdk.internal;

/**
 * Settings of the task page list (rows count as seen only when fully visible).
 */
public final class TaskPageConfig {
    public boolean fullVisibilityRequired = true;
}

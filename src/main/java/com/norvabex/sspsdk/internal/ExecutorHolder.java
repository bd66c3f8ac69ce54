/*
 * Holds one TaskExecutor, created when the class loads; the full-screen load path uses it to queue
 * its AdManagerTask.
 */
package com.norvabex.sspsdk.internal;

public abstract class ExecutorHolder {

    public static final TaskExecutor executor = new TaskExecutor();
}

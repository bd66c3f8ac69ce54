/*
 * Reacts to a boolean result: when it is false, a DownloadRestoreTask for the held manager is
 * queued on the shared executor; true does nothing.
 */
package com.norvabex.sspsdk.internal;

/**
 * 结果为 false 时，把下载管理器的任务交给线程池执行。
 */
public final class ConfigChangeListener implements ResultCallback2 {

    public final DownloadTaskManager taskManager;

    public ConfigChangeListener(DownloadTaskManager downloadTaskManager) {
        this.taskManager = downloadTaskManager;
    }

    @Override
    public void onResult(Object newValue) {
        if (!(Boolean) newValue) {
            ExecutorHolder.executor.execute(new DownloadRestoreTask(taskManager));
        }
    }

}

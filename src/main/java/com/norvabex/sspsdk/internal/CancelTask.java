/*
 * Requests cancellation of a running download by task id, and passes request kind 2 to the base
 * class.
 */
package com.norvabex.sspsdk.internal;

/**
 * 停止任务请求。
 */
public final class CancelTask extends RequestTask {
    public CancelTask(String taskId, String areaInfo) {
        super(2, taskId, areaInfo);
    }

    @Override
    public boolean cancelTask() {
        if (ByteStrings.isBlank(taskId)) {
            return false;
        }
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        // Lookup and cancel run under the manager's lock; only a worker whose record is in state 5
        // is cancelled, and anything else returns false.
        synchronized (manager) {
            ResourceLoader worker = (ResourceLoader) manager.taskMap.get(taskId);
            if (worker == null || worker.record.state != 5) {
                return false;
            }
            worker.cancel();
        }
        return true;
    }
}

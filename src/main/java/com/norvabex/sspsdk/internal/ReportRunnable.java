/*
 * Unless the resource task's status is 2, stores the resource path in the task manager's cache
 * under the task id and URL, then submits a CancelTask for that URL and path to the
 * RemindController.
 */
package com.norvabex.sspsdk.internal;

public final class ReportRunnable implements Runnable {
    public final ResourceTask task;

    @Override // java.lang.Runnable
    public final void run() {
        ResourceTask resourceTask = this.task;
        if (resourceTask.status != 2) {
            resourceTask.resourceManager.cache.save(resourceTask.id, resourceTask.resource.url, new AdTaskData(resourceTask.resource.path));
            RemindController.getInstance().submit(new CancelTask(resourceTask.resource.url, resourceTask.resource.path));
        }
    }

    public ReportRunnable(ResourceTask resourceTask, String str) {
        this.task = resourceTask;
    }
}

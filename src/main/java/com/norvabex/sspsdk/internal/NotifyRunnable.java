package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.TaskAdapter;

/**
 * After the list's entry animation, tells the rows on screen that they are visible.
 */
public final class NotifyRunnable implements Runnable {
    public final TaskAdapter adapter;

    public NotifyRunnable(TaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        TaskAdapter.updateItemsVisibility(adapter);
    }
}

package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.TaskAdapter;

/**
 * The header task finished its time: the list is redrawn so the task shows as done.
 */
public final class ProgressCallback implements ResultCallback2 {
    public final TaskAdapter adapter;

    public ProgressCallback(TaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        adapter.notifyDataSetChanged();
        if (result instanceof RewardToastConfig) {
            Logger2.log("ssp_task_page", ((RewardToastConfig) result).buildKey() + ", header done", null);
        }
    }
}

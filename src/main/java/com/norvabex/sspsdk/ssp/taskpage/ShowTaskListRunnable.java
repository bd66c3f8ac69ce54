/*
 * Applies a successful task response on the UI thread: it hides the loading view, stores the
 * response on the activity and renders the response's task list.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.view.View;

import com.norvabex.sspsdk.internal.AdResponse;

public final class ShowTaskListRunnable implements Runnable {

    public final TaskRequestCallback outer;
    public final AdResponse result;

    public ShowTaskListRunnable(TaskRequestCallback taskRequestCallback, AdResponse adResponse) {
        this.outer = taskRequestCallback;
        this.result = adResponse;
    }

    @Override
    public final void run() {
        QyTaskPageActivity.getLoadingView(outer.activity).setVisibility(View.GONE);
        QyTaskPageActivity.setAdResponse(outer.activity, result);
        // This line reads result.tasks, so this path expects a non-null response.
        QyTaskPageActivity.showTasks(outer.activity, result.tasks);
    }
}

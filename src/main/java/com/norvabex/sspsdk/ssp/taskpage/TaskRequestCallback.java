/*
 * Receives the outcome of the task request and records success or failure on the activity. It then
 * hands all view work to the UI thread through the shared dispatcher, using one runnable for
 * success and another for errors.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import com.norvabex.sspsdk.internal.AdLoadCallback;
import com.norvabex.sspsdk.internal.AdResponse;
import com.norvabex.sspsdk.internal.SharedInstanceHolder;

public final class TaskRequestCallback implements AdLoadCallback {

    public final QyTaskPageActivity activity;

    public TaskRequestCallback(QyTaskPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdResponse(AdResponse result) {
        QyTaskPageActivity.setLoadFailed(activity, false);
        SharedInstanceHolder.instance.runOnUiThread(new ShowTaskListRunnable(this, result));
    }

    @Override
    public final void onAdError(AdResponse result, int errorCode, String message) {
        // The failed flag is set before the post, so it is already in place when the error
        // runnable runs.
        QyTaskPageActivity.setLoadFailed(activity, true);
        SharedInstanceHolder.instance.runOnUiThread(new ShowErrorRunnable(this, result, errorCode));
    }
}

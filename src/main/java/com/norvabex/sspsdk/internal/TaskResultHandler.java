/*
 * ResultCallback2 bound to one TaskAdapter. onResult expects a RewardToastConfig, reads its ad and
 * fetches the TrackingReporter singleton.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.TaskAdapter;

/** To handle the task page result. */
public final class TaskResultHandler implements ResultCallback2 {
    public final TaskAdapter taskPage;

    public TaskResultHandler(TaskAdapter taskPage) {
        this.taskPage = taskPage;
    }

    @Override
    public final void onResult(Object resultInfo) {
        // Any other result type throws ClassCastException; a null result passes the cast but fails
        // at taskAdData.ad.
        RewardToastConfig taskAdData = (RewardToastConfig) resultInfo;
        taskPage.getClass();

        TrackingReporter sender = TrackingReporter.getInstance();
        AdItem ad = taskAdData.ad;
        sender.getClass();
    }
}

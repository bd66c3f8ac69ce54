/*
 * Plain holder that keeps a reference to the task-page activity it was created with.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

public final class TaskPageHolder2 {

    public final QyTaskPageActivity taskPage;

    public TaskPageHolder2(QyTaskPageActivity activity) {
        taskPage = activity;
    }
}

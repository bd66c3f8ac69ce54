/*
 * Stateless holder: its constructor takes a task page activity and keeps nothing.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.ssp.taskpage.QyTaskPageActivity;

public final class TaskPageHolder {
    public TaskPageHolder(QyTaskPageActivity activity) {
    }
}

package com.norvabex.sspsdk.ssp.taskpage;

import android.view.View;

/**
 * Clicks on a task row go to the row itself.
 */
public final class TaskRowClickListener implements View.OnClickListener {
    public final TaskAdItemView view;

    public TaskRowClickListener(TaskAdItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onClick(v);
    }
}

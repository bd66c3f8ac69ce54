package com.norvabex.sspsdk.internal;

import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.ssp.taskpage.TaskAdItemView;

/**
 * A row of the task list: one task item view.
 */
public final class TaskViewHolder extends RecyclerView.ViewHolder {
    public final TaskAdItemView taskItemView;

    public TaskViewHolder(TaskAdItemView view) {
        super(view);
        this.taskItemView = view;
    }
}

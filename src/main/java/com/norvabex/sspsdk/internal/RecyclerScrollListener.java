/*
 * Recomputes TaskAdapter item visibility only when a RecyclerView scroll comes to rest, not while
 * it is dragging or settling.
 */
package com.norvabex.sspsdk.internal;

import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.ssp.taskpage.TaskAdapter;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final TaskAdapter owner;

    public RecyclerScrollListener(TaskAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs once per settled scroll, so visibility reflects the final item positions.
            TaskAdapter.updateItemsVisibility(this.owner);
        }
    }
}

/*
 * Feeds the task list RecyclerView from items, one TaskAdItemView per row. It also tracks which
 * rows are fully on screen, so each row learns when it becomes or stops being shown.
 * onAttachedToRecyclerView keeps the RecyclerView and adds a scroll listener.
 * updateItemsVisibility compares the current fully visible range with the stored one. A full bind
 * gives a row its item and a new result handler, while a bind with payloads only redraws the row's
 * state. adItemView holds the header task view, which the task list callback drives.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.internal.RecyclerScrollListener;
import com.norvabex.sspsdk.internal.RewardToastConfig;
import com.norvabex.sspsdk.internal.TaskPageConfig;
import com.norvabex.sspsdk.internal.TaskResultHandler;
import com.norvabex.sspsdk.internal.TaskViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is always true here, so a row counts as visible only when its whole rect is on screen.
     */
    public final boolean fullVisibilityRequired = true;
    public RecyclerView recyclerView;
    /**
     * -1 means no range is known yet. The task list callback resets both fields after replacing
     * items.
     */
    public int firstVisiblePosition = -1;
    public int lastVisiblePosition = -1;

    public final ArrayList<RewardToastConfig> items = new ArrayList<>();
    public TaskAdItemView adItemView;

    public TaskAdapter(TaskPageConfig config) {
    }

    // Tells every item whose visibility changed since the last check
    public static void updateItemsVisibility(TaskAdapter taskPageRecyclerAdapter) {
        // Scans the union of the old and new ranges, so rows leaving the screen are told as well.
        // Example: old 0..3 and new 2..5 scans 0..5; rows 0 and 1 get false if no longer fully
        // visible, rows 4 and 5 get true, and rows 2 and 3 are left alone.
        if (taskPageRecyclerAdapter.recyclerView == null || taskPageRecyclerAdapter.recyclerView.getLayoutManager() == null) {
            return;
        }

        // The cast requires the list to use a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) taskPageRecyclerAdapter.recyclerView.getLayoutManager();
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        int from = Math.min(taskPageRecyclerAdapter.firstVisiblePosition, first);
        int to = Math.max(taskPageRecyclerAdapter.lastVisiblePosition, last);
        for (int i = from; i <= to; i++) {
            RecyclerView.ViewHolder holder = taskPageRecyclerAdapter.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                continue;
            }

            View view = holder.itemView;
            Rect rect = new Rect();
            boolean nowVisible = view != null && view.isShown()
                    && view.getGlobalVisibleRect(rect)
                    && (!taskPageRecyclerAdapter.fullVisibilityRequired || rect.width() == view.getWidth() && rect.height() == view.getHeight());
            // Previous visibility is inferred from the stored range, not from the row's own flag.
            boolean lastVisible = taskPageRecyclerAdapter.firstVisiblePosition <= i && i <= taskPageRecyclerAdapter.lastVisiblePosition;

            if (nowVisible != lastVisible) {
                ((TaskViewHolder) holder).taskItemView.setShown(nowVisible);
            }
        }

        // The new range is stored only after the loop, so each comparison uses the old one.
        taskPageRecyclerAdapter.firstVisiblePosition = first;
        taskPageRecyclerAdapter.lastVisiblePosition = last;
    }

    @Override
    public final int getItemViewType(int position) {
        RewardToastConfig adItem = items.get(position);
        // Click-disabled ads get type 1. Both types are built as the same view class.
        return adItem.ad.isClickDisabled() ? 1 : 0;
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        RewardToastConfig adItem = items.get(position);
        adItem.buildKey();
        taskViewHolder.taskItemView.bindItem(adItem);
        // A new TaskResultHandler on each bind ties the row's completion callback to this adapter.
        taskViewHolder.taskItemView.setListener(new TaskResultHandler(this));
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // An empty payload list means a full rebind. Otherwise only the state texts are redrawn
        // from the stored status, and the listener and click setup are kept.
        if (payloads.isEmpty()) {
            RewardToastConfig adItem = items.get(position);
            adItem.buildKey();
            taskViewHolder.taskItemView.bindItem(adItem);
            taskViewHolder.taskItemView.setListener(new TaskResultHandler(this));
        } else {
            RewardToastConfig adItem = items.get(position);
            adItem.buildKey();
            taskViewHolder.taskItemView.refreshState(adItem.status);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(new TaskAdItemView(parent.getContext()));
    }
}

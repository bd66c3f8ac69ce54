/*
 * Turns a loaded task list into screen content. A first item with layout type 1 becomes the header
 * task with its own countdown, and the remaining items replace the adapter's list. The visible
 * range is reset so the next visibility pass treats every fully visible row as newly shown. A
 * notify is posted 300 ms later, and the rows slide in with a staggered animation. A null or empty
 * list shows the empty view instead.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.norvabex.sspsdk.internal.MainThreadDispatcher;
import com.norvabex.sspsdk.internal.NotifyRunnable;
import com.norvabex.sspsdk.internal.ProgressCallback;
import com.norvabex.sspsdk.internal.ResultCallback2;
import com.norvabex.sspsdk.internal.RewardToastConfig;
import com.norvabex.sspsdk.internal.SharedInstanceHolder;

import java.util.ArrayList;
import java.util.List;

public final class TaskListCallback implements ResultCallback2 {
    public final QyTaskPageActivity activity;

    public TaskListCallback(QyTaskPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object params) {
        // The unchecked cast means the caller must pass a List of RewardToastConfig.
        final List<RewardToastConfig> items = (List<RewardToastConfig>) params;
        // A null list or an empty list leads to the empty view.
        if (items != null && items.size() > 0) {
            final ArrayList<RewardToastConfig> other = new ArrayList<>();

            int start = 0;
            RewardToastConfig item = items.get(0);
            int type = item.ad.layoutType;
            // With any other layout type, the header and countdown are hidden, and every item,
            // including the first, goes into the list.
            if (type == 1) {
                // The first item is shown as the header task
                TaskAdapter headerAdapter = QyTaskPageActivity.getAdapter(activity);
                // The header view is driven by hand. setShown followed by onAttached makes both
                // flags true, so its viewability report is sent, and its completion goes to a
                // ProgressCallback.
                headerAdapter.adItemView.bindItem(item);
                headerAdapter.adItemView.setShown(true);
                headerAdapter.adItemView.onAttached();
                headerAdapter.adItemView.setListener(new ProgressCallback(headerAdapter));
                start = 1;
                QyTaskPageActivity.startCountDown(activity, (long) item.ad.taskDuration);
            } else {
                QyTaskPageActivity.hideCountDown(activity);
                QyTaskPageActivity.hideHeaderTask(activity);
            }

            for (int i = start; i < items.size(); i++) {
                other.add(items.get(i));
            }
            TaskAdapter taskPageRecyclerAdapter = QyTaskPageActivity.getAdapter(activity);
            taskPageRecyclerAdapter.items.clear();
            taskPageRecyclerAdapter.items.addAll(other);
            taskPageRecyclerAdapter.notifyDataSetChanged();
            // Resetting to -1 means every fully visible row differs from the old range, so the
            // next visibility pass calls setShown(true) on each.
            taskPageRecyclerAdapter.firstVisiblePosition = -1;
            taskPageRecyclerAdapter.lastVisiblePosition = -1;
            MainThreadDispatcher dispatcher = SharedInstanceHolder.instance;
            try {
                // A failure to post only skips the delayed notify; the list is still shown.
                dispatcher.handler.postDelayed(new NotifyRunnable(taskPageRecyclerAdapter), 300L);
            } catch (Exception e) {
                // posting failures are ignored
            }
            ViewGroup recyclerView = taskPageRecyclerAdapter.recyclerView;

            AnimationSet set = new AnimationSet(true);
            set.setInterpolator(new DecelerateInterpolator());

            // Each row slides in from half the parent's width to the left while fading in. Both
            // parts last 300 ms and share the decelerate interpolator.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(300);
            set.addAnimation(animation);

            animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            set.addAnimation(animation);

            LayoutAnimationController controller = new LayoutAnimationController(set);
            // Each row starts 0.15 of the 300 ms duration, that is 45 ms, after the previous one,
            // in list order.
            controller.setDelay(.15f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);

            recyclerView.setLayoutAnimation(controller);
            recyclerView.scheduleLayoutAnimation();
            // Returning here skips the empty view.
            return;
        }

        QyTaskPageActivity.showEmpty(activity);
    }
}

/*
 * Implements one row of the task list: an app ad with its name, icon, title and action button,
 * tied to a task item whose status it moves forward. bindItem fills the views and decides whether
 * the card takes clicks. setShown and onAttached each set one of two flags, and the viewability
 * report goes out only once both are true. A click that starts a task stamps visibleStartTime.
 * When the window becomes visible again, the time spent away is subtracted from the countdown, and
 * the task is either sent for reward through the listener or left waiting with less time
 * remaining.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Constraints;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.internal.AdConstants;
import com.norvabex.sspsdk.internal.AdElementType;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.VisibilityTrackingLayout;
import com.norvabex.sspsdk.internal.ClickHandler;
import com.norvabex.sspsdk.internal.ClickRequest;
import com.norvabex.sspsdk.internal.EventReporter;
import com.norvabex.sspsdk.internal.LogEvent;
import com.norvabex.sspsdk.internal.PackageUtils;
import com.norvabex.sspsdk.internal.ResultCallback2;
import com.norvabex.sspsdk.internal.RewardToastConfig;
import com.norvabex.sspsdk.internal.StateMapper;
import com.norvabex.sspsdk.internal.StatsReporter;
import com.norvabex.sspsdk.internal.TouchInfo;
import com.norvabex.sspsdk.internal.ToastHelper;
import com.norvabex.sspsdk.internal.ViewUtils;

import java.util.HashMap;
import java.util.Locale;

public class TaskAdItemView extends VisibilityTrackingLayout {

    /**
     * Receives the task item when its countdown runs out on return to the page. It must be set
     * before that check runs.
     */
    private ResultCallback2 listener;
    /**
     * Hooked to the card background in bindItem, unless the ad disables clicks.
     */
    private final TaskRowClickListener clickListener = new TaskRowClickListener(this);
    /**
     * The item bound by bindItem. Status and countdown changes are written straight into it, so
     * they persist in the shared item.
     */
    private RewardToastConfig taskItem;

    private final QYNiceImageView iconView;
    private final TextView titleView;
    private final TextView appNameView;
    private final TextView buttonView;
    private final View cardBackground;

    /**
     * Both shown and attached must be true before reportViewability sends anything.
     */
    private boolean shown = false;
    private boolean attached = false;
    // Time of the click that sent the user away; 0 when no check is pending
    private long visibleStartTime = 0;

    // -999 marks touch coordinates that were never recorded
    private float downX = -999, downY = -999;
    /**
     * Only ACTION_DOWN sets these values, so the click report's up coordinates equal the down
     * coordinates.
     */
    private float localX = -999, localY = -999;
    /**
     * Screen coordinates of the last touch-down; they stay 0 until a touch arrives.
     */
    private float rawX = 0, rawY = 0;

    public TaskAdItemView(@NonNull Context context) {
        this(context, null);
    }

    public TaskAdItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setLayoutParams(new Constraints.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(context).inflate(R.layout.qy_task_listitem_icon_pic, this, true);

        appNameView = findViewById(R.id.qy_app_name);

        titleView = findViewById(R.id.qy_app_title);
        iconView = findViewById(R.id.qy_app_icon);
        buttonView = findViewById(R.id.qy_app_button);
        cardBackground = findViewById(R.id.qy_card_bg);

        // Rounds the icon's corners with a 10 dp radius, converted to pixels for this display.
        ViewUtils.setRoundOutlineRadius(iconView, ViewUtils.dpToPx(context, 10));
    }

    /**
     * Must run before any state, click or visibility method, because all of them read taskItem.
     */
    public final void bindItem(RewardToastConfig rewardToastConfig) {
        this.taskItem = rewardToastConfig;

        appNameView.setText(taskItem.ad.appName);

        iconView.setImageUrl(taskItem.ad.iconUrl);

        // Passing the item's own status makes the rank check equal, so this call only redraws the
        // texts.
        refreshState(taskItem.status);

        // With clicks disabled, the card has no listener and does not respond to taps.
        if (taskItem.ad.isClickDisabled()) {
            cardBackground.setOnClickListener(null);
        } else {
            cardBackground.setOnClickListener(clickListener);
        }
    }

    /**
     * Called by the adapter when the row's full visibility changes. Becoming shown may trigger the
     * report at once.
     */
    public final void setShown(boolean shown) {
        this.shown = shown;
        if (shown) {
            reportViewability();
        }
    }

    public final void setListener(ResultCallback2 listener1) {
        this.listener = listener1;
    }

    @Override
    public final void onAttached() {
        attached = true;
        reportViewability();
    }

    /**
     * Sends event 12 with the view's on-screen coordinate and its size as "width_height". For
     * example, a 720 by 240 view sends "720_240". Whichever of setShown and onAttached sets the
     * second flag triggers the send.
     */
    public final void reportViewability() {
        if (attached && shown) {
            HashMap<String, String> extras = new HashMap<>(4);
            extras.put(AdConstants.KEY_VIEW_COORDINATE, AdUtils.getViewCoordinate(this));
            extras.put(AdConstants.KEY_AD_VIEW_RECT, getWidth() + "_" + getHeight());
            StatsReporter.getInstance().report(12, taskItem.ad, extras);
        }
    }

    @Override
    public final void onDetached() {
        attached = false;
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is recorded. The event is always passed on, so child views such as the
        // card background still receive the click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            localX = downX = ev.getX();
            localY = downY = ev.getY();
            rawX = ev.getRawX();
            rawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // visibleStartTime is nonzero only after a click that started or retried a task. Returning
        // to the page therefore runs this check once, and the field is then cleared.
        if (visibility == View.VISIBLE && visibleStartTime != 0L) {
            long elapsed = SystemClock.elapsedRealtime() - visibleStartTime;
            // A type 3 task needs its app installed. If the app is missing, the task stays at
            // state 2 and the countdown is not reduced.
            if (taskItem.ad.taskType == 3 && !PackageUtils.isInstalled(taskItem.ad.getAppInfo().optString("apkName"))) {
                refreshState(2);
                ToastHelper.showToast(getContext(), taskItem.finishToast, 2000);

                EventReporter.instance.report(new LogEvent("ssp_task_page", taskItem.buildKey() + ", double check.应用未安装", null));
            } else {
                // Example: with countdownMillis 15000 and 12000 ms away, 3000 remains, so the item
                // keeps 3000 and waits. With 14500 ms away, 500 remains, which is under one
                // second, so the task moves to state 3 and the listener is told. For a retry from
                // state 4 the start time is 1, so elapsed is nearly the whole uptime, the
                // remainder is negative and the reward request goes out at once.
                long remainingNow = taskItem.countdownMillis - elapsed;
                if (remainingNow < 1000L) {
                    refreshState(3);
                    listener.onResult(taskItem);

                    EventReporter.instance.report(new LogEvent("ssp_task_page", taskItem.buildKey() + ", checking", null));
                } else {
                    taskItem.countdownMillis = remainingNow;
                    refreshState(2);

                    EventReporter.instance.report(new LogEvent("ssp_task_page", taskItem.buildKey() + ", check remaining" + taskItem.countdownMillis, null));
                    ToastHelper.showToast(getContext(), taskItem.finishToast, 2000);
                }
            }
            // Cleared so that later visibility changes do not repeat the check.
            visibleStartTime = 0;
        }
    }

    /**
     * Builds the touch info from the recorded coordinates and reports events 21 and 19. It then
     * hands the click to ClickHandler and finally updates the task state and timer.
     */
    public final void onClick(View v) {
        TouchInfo touchInfo = new TouchInfo();
        touchInfo.source = AdElementType.LIMIT_GRAPHIC;
        touchInfo.view = this;
        touchInfo.downX = downX;
        touchInfo.downY = downY;
        touchInfo.upX = localX;
        touchInfo.upY = localY;
        TouchInfo positioned = touchInfo.setRawPosition(rawX, rawY);
        positioned.coordinate = AdUtils.getViewCoordinate(v);
        ClickRequest click = new ClickRequest(positioned);

        StatsReporter.getInstance().report(21, taskItem.ad, AdUtils.buildClickParams(click, this));
        StatsReporter.getInstance().report(19, taskItem.ad, AdUtils.buildClickParams(click, this));

        boolean apk = true;

        // A missing app only shows a warning and is logged; the click still proceeds.
        if (taskItem.ad.taskType == 3 && !PackageUtils.isInstalled(taskItem.ad.getAppInfo().optString("apkName"))) {
            ToastHelper.showToast(getContext(), "需要您先安装应用，再打开浏览才能领取进度奖励。", 4000);
            apk = false;
        }

        EventReporter.instance.report(new LogEvent("ssp_task_page", taskItem.buildKey() + ", 点击, " + "应用安装：" + apk, null));

        if (!this.taskItem.ad.isClickDisabled()) {
            int i = ClickHandler.handle(getContext(), taskItem.ad, click);
            // A result of -1 stops here and leaves the status and timer unchanged. A result of 4
            // additionally sends report 25.
            if (i == -1) {
                return;
            }

            if (i == 4) {
                StatsReporter.getInstance().report(25, taskItem.ad, null);
            }
        }


        int status = taskItem.status;
        // A task of rank 0 or 1 starts now: its status becomes 2 unless it already ranks above 2,
        // and the click time is kept for the check on return.
        if (StateMapper.rank(status) <= 1) {
            if (StateMapper.rank(taskItem.status) <= StateMapper.rank(2)) {
                taskItem.status = 2;
            }

            visibleStartTime = SystemClock.elapsedRealtime();

        } else {
            // State 4 stores the marker 1 instead of a clock time, which forces an immediate
            // reward request on return.
            if (status == 4) {
                visibleStartTime = 1L;
            }
        }
    }

    /**
     * Raises the status only when requestedState ranks at least as high as the current one. It
     * then redraws the title and button from the resulting status.
     */
    public final void refreshState(int requestedState) {
        // States never move backwards
        if (StateMapper.rank(requestedState) < StateMapper.rank(taskItem.status)) {
            return;
        }

        if (StateMapper.rank(taskItem.status) <= StateMapper.rank(requestedState)) {
            taskItem.status = requestedState;
        }

        // In state 2 and in the default case, %nrt is replaced by the remaining seconds rounded
        // up; for example, 2500 ms gives 3. State 2 uses rdesc, while the default uses desc.
        titleView.setText(taskItem.status == 2 ? taskItem.rdesc.replace("%nrt", (int) Math.ceil(taskItem.countdownMillis / 1000.0) + "秒"): taskItem.status == 3 ? "进度奖励下发中" : taskItem.status == 5 ? "任务已完成" : taskItem.status == 4 ? "奖励下发失败点击重新领取" : taskItem.desc.replace("%nrt", (int) Math.ceil(taskItem.countdownMillis / 1000.0) + "秒"));
        // Outside states 3, 4 and 5, the button shows the ad's reward percent.
        buttonView.setText(taskItem.status == 5
                ? "已完成"
                : (taskItem.status == 4 ? "领取奖励" : taskItem.status == 3 ? "下发中" : String.format(Locale.CHINA, "浏览 +%d%%", taskItem.ad.rewardPercent)));
        // The alpha follows requestedState: 5 dims the button to half, and any other value
        // restores full opacity.
        if (requestedState == 5) {
            buttonView.setAlpha(.5f);
        } else {
            buttonView.setAlpha(1);
        }
    }
}

package com.norvabex.sspsdk.ssp.taskpage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.internal.AdItem;
import com.norvabex.sspsdk.internal.AdProvider;
import com.norvabex.sspsdk.internal.AdRequestParams;
import com.norvabex.sspsdk.internal.AdResponse;
import com.norvabex.sspsdk.internal.AdUtils;
import com.norvabex.sspsdk.internal.RewardToastConfig;
import com.norvabex.sspsdk.internal.TaskPageConfig;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The reward task page: asks the ad server for tasks (type 11) for the code id in the intent
 * ("codeId"), shows a header task with its countdown and progress, and the other tasks in a list.
 */
public class QyTaskPageActivity extends AppCompatActivity {
    public static final String EXTRA_CODE_ID = "codeId";

    public TaskAdapter adapter;
    public final AtomicBoolean cacheLoaded = new AtomicBoolean(false);
    public View loadingView;
    public View errorView;
    public TextView errorTextView;
    public View contentView;
    public TextView countDownView;
    public TextView progressTextView;
    public ProgressBar progressBar;
    public TaskCountDownTimer countDownTimer;
    public AdResponse adResponse;
    public volatile boolean loadFailed;
    /** Bit 1: keep the header task when its countdown ends. */
    public int flags;
    public int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        contentView = content;
        countDownView = new TextView(this);
        content.addView(countDownView);
        progressTextView = new TextView(this);
        content.addView(progressTextView);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(progressBar);
        adapter = new TaskAdapter(new TaskPageConfig());
        adapter.adItemView = new TaskAdItemView(this);
        content.addView(adapter.adItemView);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(content);

        TextView loading = new TextView(this);
        loading.setText("加载中…");
        loading.setGravity(Gravity.CENTER);
        loadingView = loading;
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorTextView = new TextView(this);
        errorTextView.setGravity(Gravity.CENTER);
        errorView = errorTextView;
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(v -> load());
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        load();
    }

    /** Asks the ad server for this page's tasks. */
    public void load() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        String codeId = getIntent() != null ? getIntent().getStringExtra(EXTRA_CODE_ID) : null;
        QyAdSlot slot = QyAdSlot.newQyAdSlot().codeId(codeId != null ? codeId : "task_page").build();
        AdRequestParams params = new AdRequestParams();
        params.slot = slot;
        params.adType = 11;
        params.extraParams = AdUtils.jsonToMap(slot.getExtInfo());
        params.loader = new TaskRequestCallback(this);
        new AdProvider(params).fetchAd();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static TaskAdapter getAdapter(QyTaskPageActivity a) {
        return a.adapter;
    }

    public static AtomicBoolean getCacheLoaded(QyTaskPageActivity a) {
        return a.cacheLoaded;
    }

    public static View getContentView(QyTaskPageActivity a) {
        return a.contentView;
    }

    public static TextView getCountDownView(QyTaskPageActivity a) {
        return a.countDownView;
    }

    public static TextView getErrorTextView(QyTaskPageActivity a) {
        return a.errorTextView;
    }

    public static View getErrorView(QyTaskPageActivity a) {
        return a.errorView;
    }

    public static int getFlags(QyTaskPageActivity a) {
        return a.flags;
    }

    public static View getLoadingView(QyTaskPageActivity a) {
        return a.loadingView;
    }

    public static int getProgress(QyTaskPageActivity a) {
        return a.progress;
    }

    public static ProgressBar getProgressBar(QyTaskPageActivity a) {
        return a.progressBar;
    }

    public static TextView getProgressTextView(QyTaskPageActivity a) {
        return a.progressTextView;
    }

    public static void setProgress(QyTaskPageActivity a, int progress) {
        a.progress = progress;
    }

    public static void setAdResponse(QyTaskPageActivity a, AdResponse response) {
        a.adResponse = response;
    }

    public static void setLoadFailed(QyTaskPageActivity a, boolean failed) {
        a.loadFailed = failed;
    }

    public static void hideCountDown(QyTaskPageActivity a) {
        a.countDownView.setVisibility(View.GONE);
        if (a.countDownTimer != null) {
            a.countDownTimer.cancel();
        }
    }

    public static void hideHeaderTask(QyTaskPageActivity a) {
        a.adapter.adItemView.setVisibility(View.GONE);
    }

    public static void startCountDown(QyTaskPageActivity a, long ms) {
        if (a.countDownTimer != null) {
            a.countDownTimer.cancel();
        }
        a.countDownView.setVisibility(View.VISIBLE);
        a.countDownTimer = new TaskCountDownTimer(a, ms);
        a.countDownTimer.start();
    }

    /** Shows tasks (those of the last response when tasks is null). */
    public static void showTasks(QyTaskPageActivity a, ArrayList<AdItem> tasks) {
        ArrayList<AdItem> list = tasks;
        if (list == null && a.adResponse != null) {
            list = a.adResponse.tasks;
        }
        ArrayList<RewardToastConfig> items = new ArrayList<>();
        if (list != null) {
            for (AdItem item : list) {
                items.add(new RewardToastConfig(item));
            }
        }
        a.loadingView.setVisibility(View.GONE);
        a.contentView.setVisibility(View.VISIBLE);
        new TaskListCallback(a).onResult(items);
        a.cacheLoaded.set(!items.isEmpty());
    }

    public static void showEmpty(QyTaskPageActivity a) {
        a.contentView.setVisibility(View.GONE);
        a.errorTextView.setText("暂无任务");
        a.errorView.setVisibility(View.VISIBLE);
    }
}

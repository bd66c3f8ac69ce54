/*
 * Handles one native-ad load among several running in parallel. All of them share a pending
 * counter, a result list, a scheduler and a task-page callback. Each listener completes at most
 * once, guarded by its own completed flag. The listener that brings the counter to zero shuts the
 * scheduler down and delivers the shared results.
 */
package com.norvabex.sspsdk.internal;

import android.os.SystemClock;

import com.norvabex.sspsdk.ssp.taskpage.TaskListCallback;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class NativeAdLoadListener implements QiClient.NativeAdListener {

    public final AdItem                      adInfo;
    /**
     * Flag that makes the first of onNativeAdLoad or onError win; later calls are ignored.
     */
    public final AtomicBoolean               completed;
    public final ScheduledExecutorService     scheduler;
    /**
     * Shared count of loads still outstanding. It must start at the number of listeners, so that
     * exactly one listener reaches zero.
     */
    public final AtomicInteger               pendingCount;
    public final long                         startTime;
    public final List                         results;
    public final TaskListCallback             taskPage;

    public NativeAdLoadListener(AdItem adInfo, AtomicBoolean completed, List results, AtomicInteger pendingCount, ScheduledExecutorService scheduler, TaskListCallback taskPage, long startTime) {
        this.adInfo = adInfo;
        this.completed = completed;
        this.results = results;
        this.pendingCount = pendingCount;
        this.scheduler = scheduler;
        this.taskPage = taskPage;
        this.startTime = startTime;
    }

    public final void onLoadFinished(Integer code, String message) {
        // Only the final finisher shuts the scheduler down and delivers the results; earlier
        // finishers only report.
        if (pendingCount.decrementAndGet() == 0) {
            // 关闭调度器
            scheduler.shutdownNow();
            // 数据加载完成
            taskPage.onResult(results);
        }

        // A null code marks success, which is reported with an empty message and code 0. Any other
        // code is reported as a failure with the given message.
        if (code == null) {
            AdReporter.getInstance()
                    .reportAdLoadResult(adInfo, SystemClock.elapsedRealtime() - startTime, "", 0, true);
        } else {
            AdReporter.getInstance().reportAdLoadResult(
                    adInfo, SystemClock.elapsedRealtime() - startTime, message, code, false);
        }
    }

    @Override
    public final void onNativeAdLoad(List<QiNativeAd> list) {
        // 如果尚未完成，则标记为完成状态
        if (completed.compareAndSet(false, true)) {
            // An empty list still counts as a finished load. When an ad exists, the added entry is
            // built from adInfo, not from the loaded native ad.
            if (!list.isEmpty()) {
                QiNativeAd nativeAd = list.get(0);
                results.add(new RewardToastConfig(adInfo));
            }
            onLoadFinished(null, "");
        }
    }

    @Override
    public final void onError(int code, String message) {
        // 如果尚未完成，则标记为完成状态
        if (completed.compareAndSet(false, true)) {
            onLoadFinished(code, message);
        }
    }
}

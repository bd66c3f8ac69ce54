/*
 * Wraps a MetricsAggregator that caches reports in a folder under the app cache directory and is
 * flushed by a task on a shared scheduler. start builds the aggregator first and then registers
 * the flush task. The report methods forward to the aggregator and do nothing while it is null,
 * which is the case before start or when construction threw.
 */
package app.metrics;

import task.TaskScheduler;
import task.MetricsTask;
import task.SharedScheduler;

import android.content.Context;

import callback.AuthCredentials;

import com.yy.hiidostatis.api.WellatoSDK;

import logging.LogRegistry;

import java.io.File;

import metrics.MetricsAggregator;

import storage.MetricsUploader;

public class MetricsReporter {

    private int reportIntervalSeconds = 1800;

    private MetricsAggregator reporter = null;

    private MetricsUploader cache;

    private TaskScheduler scheduler ;

    private MetricsAggregator createReporter(Context context, String appkey, String channelName) {
        try {
            String metricsRootPath = context.getCacheDir().getAbsolutePath() + "/wellato_metrics";
            File cacheDir = new File(metricsRootPath);
            cacheDir.mkdirs();

            // The uploader is built only once, so a second start reuses it and its cache
            // directory.
            if(cache == null) {
                AuthCredentials callback = new AuthCredentials(null, null);
                cache = new MetricsUploader(callback, cacheDir, 20, 2);
            }
            return new MetricsAggregator(context, 10, cache, reportIntervalSeconds, appkey, channelName,
                    "3.4.37", 2);
        } catch (Throwable e) {
        }
        // Any Throwable above ends here, leaving reporter null so that reports are silently
        // dropped.
        return null;
    }

    private void startScheduler() {
        // Only one task is ever scheduled, because the task reads the reporter field on each run
        // and so a later start only swaps which aggregator gets flushed.
        if(scheduler != null) return;
        scheduler = SharedScheduler.getInstance().getScheduler();
        scheduler.schedule(new MetricsTask(){
            @Override
            public void run() {
                try {
                    // If reporter is null, this call throws, and the catch below logs the
                    // exception instead of letting it escape the task.
                    reporter.flush();
                } catch (Throwable e) {
                    // log err
                    LogRegistry.log(WellatoSDK.class, "startMetricsTimer exception:%s", e.getMessage());
                }
            }
        }, 30000L, 30000L);
    }

    public void start(Context context, String appkey, String channelName) {
        this.reporter = createReporter(context, appkey, channelName);
        startScheduler();
    }

    public void reportCount(int moduleId, String event, String eventLabel, long value) {
        if(reporter != null) {
            reporter.reportCount(moduleId, event, eventLabel, value);
        }
    }


    public void reportCountWithFlag(int moduleId, String event, String eventLabel, long value, int flag) {
        if(reporter != null) {
            reporter.reportCount(moduleId, event, eventLabel, value, flag);
        }
    }

    public void reportReturnCode(int moduleId, String targetUrl, long resultCode, String comment) {
        if(reporter != null) {
            reporter.reportReturnCode(moduleId, targetUrl, resultCode, comment);
        }
    }

}

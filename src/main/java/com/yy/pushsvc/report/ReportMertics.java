/*
 * Holds a metrics worker that forwards counts and return codes once it exists. initMetricsWorker
 * creates it lazily from an app key and secret, and the report methods drop data until that
 * succeeds, and whenever the type or code is 0.
 */
package com.yy.pushsvc.report;

import android.content.Context;

import callback.AuthCredentials;

import com.yy.pushsvc.util.PushLog;

import java.io.File;

import parser.AppKeyCredentialsParser;

import audio.MetricsWorker;

import audioconfig.MetricsSender;

import channel.AppKeyCredentials;

public class ReportMertics {
    /**
     * 600 * 3 gives 1800, passed to the worker as its expiry value.
     */
    private int defaultMetricsExpire = 600 * 3;

    private MetricsSender metricsSend;
    /**
     * Volatile so the unsynchronized reportCount methods see a worker set by initMetricsWorker.
     */
    private volatile MetricsWorker worker = null;

    /**
     * Parses the key into credentials, ensures a wellato_metrics folder under the app cache
     * directory and builds the worker; any throwable yields null. The sender is built once and
     * reused by later workers.
     */
    private MetricsWorker createMetricsWorker(Context ctx, String key, String secret) {
        try {
            PushLog.log("MetricsWorker.createMetricsWorker");
            AppKeyCredentials credentials = AppKeyCredentialsParser.parse(key);
            String cacheDir = ctx.getCacheDir().getAbsolutePath() + "/wellato_metrics";
            File dir = new File(cacheDir);
            dir.mkdirs();
            if (metricsSend == null) {
                AuthCredentials authCallback = new AuthCredentials(credentials.getAuthKey(), credentials.getAuthToken());
                metricsSend = new MetricsSender(authCallback, dir, 20, 2);
            }
            final MetricsWorker worker = new MetricsWorker(ctx, 0, metricsSend, defaultMetricsExpire, key, secret, "3.4.40", 2);
            return worker;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers create at most one worker; if creation returned null, a
     * later call tries again.
     */
    public synchronized void initMetricsWorker(Context ctx, String key, String secret) {
        if (worker == null) {
            worker = createMetricsWorker(ctx, key, secret);
        }
    }

    /**
     * A type of 0 is skipped, and so is every count while initMetricsWorker has produced no worker.
     */
    public void reportCount(final int ret_code_type, final String ret_code, final String message, final long ts) {
        if (0 != ret_code_type && null != worker) {
            worker.reportCount(ret_code_type, ret_code, message, ts);
        }
    }

    /**
     * Same gating as the overload above, passing number through to the worker.
     */
    public void reportCount(final int ret_code_type, final String ret_code, final String message, final long ts, int number) {
        if (0 != ret_code_type && null != worker) {
            worker.reportCount(ret_code_type, ret_code, message, ts, number);
        }
    }

    /**
     * Like reportCount, this tolerates a null worker. Unlike it, it logs exceptions instead of
     * throwing them.
     */
    public synchronized void reportReturnCode(final int scode, final String bPreSet, final long ts, final String code) {
        try {
            PushLog.inst().log("ReportsMetrics::reportReturnCode, scode = " + scode + ", uri = " + bPreSet + ", code = " + code);
            if (0 != scode && null != worker) {
                worker.reportReturnCode(scode, bPreSet, ts, code);
            }
        } catch (Exception e) {
            PushLog.log("ReportMertics.reportReturnCode exception:" + e.toString());
        }
    }

}

package com.yy.sdk.crashreport;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.sdk.crashreport.anr.AnrMonitor;
import com.yy.sdk.crashreport.anr.AnrReporter;

import java.util.List;

/**
 * ANR monitoring of the crash report: started once with the ANR timeout, it watches the main
 * thread (AnrMonitor), polls for this process in the ANR state (AnrReporter), tells the facade's
 * ANR listener, and sends the reports stored by an earlier run.
 */
public final class AnrManager {
    private static final String TAG = "AnrManager";
    private static AnrReporter reporter;

    private AnrManager() {
    }

    public static synchronized void init(Context context, long timeoutMs) {
        if (reporter != null) {
            return;
        }
        CrashCore.init(context);
        reporter = new AnrReporter(context, timeoutMs);
        reporter.setListener(errorInfo -> {
            CrashReport.AnrListener listener = CrashReport.INSTANCE.getAnrListener();
            if (listener != null) {
                listener.onAnr();
            }
        });
        AnrMonitor.start(timeoutMs);
        CrashReportLog.info(TAG, "anr monitoring started, timeout " + timeoutMs + " ms");
        new Thread(reporter::uploadAll, "anr-upload").start();
    }

    public static synchronized AnrReporter getReporter() {
        return reporter;
    }

    /** Reports an ANR state found outside the detector's own poll. */
    public static void reportAnr(ActivityManager.ProcessErrorStateInfo info) {
        AnrReporter current = getReporter();
        if (current != null) {
            current.reportAnr(info);
        }
    }

    /** The log of the app's own that goes with every report; none is set. */
    public static String getCustomLogPath() {
        return "";
    }

    public static boolean shouldUploadBusinessFiles() {
        return !getBusinessFilePaths().isEmpty();
    }

    /** The app's log files the facade was given to attach. */
    public static List<String> getBusinessFilePaths() {
        return CrashReport.INSTANCE.getUploadFiles();
    }
}

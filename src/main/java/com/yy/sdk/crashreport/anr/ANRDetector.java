/*
 * Polls the system once a second for an error state on this process and reacts to ANRs in two
 * ways. When ActivityManager lists this pid as NOT_RESPONDING, polling stops, the entry is logged
 * and the listener is told. Separately, once the native trace callback has set AnrTracesInfo's
 * renamed flag and CrashCore has ANR-state reporting on, handleAnrState runs a single time per
 * process. It reports through AnrManager, either with the system's error entries or with a built
 * entry holding the main-thread stack and a top listing.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.AnrManager;
import com.yy.sdk.crashreport.CrashCore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ANRDetector {
    private static final String TAG = "ANRDetector";
    private Context context;
    private ANRListener listener;
    private Timer timer;
    private long timeoutMs;
    private boolean anrReported = false;
    private static final long CHECK_INTERVAL_MS = 60 * 1000;
    /**
     * Static, so it is shared by every detector in the process; handleAnrState clears it on entry,
     * which makes the ANR-state report happen at most once until something sets it back.
     */
    private static boolean checkEnabled = true;
    private static boolean reportEnabled = true;

    public interface ANRListener {
        void onProcessError(ActivityManager.ProcessErrorStateInfo errorInfo);
    }

    /**
     * Polling begins inside the constructor, so the first check runs at once on the timer thread;
     * the listener must be usable before this returns.
     */
    public ANRDetector(Context context, ANRListener listener, long timeoutMs) {
        this.context = context;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
        startTimer();
    }

    /**
     * Runs on the Timer thread every second. Errors are caught and printed so that one failing
     * query does not stop the next tick, and the ANR-state check below runs even when the query
     * threw.
     */
    private void checkProcessErrors() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
                if (errors != null) {
                    for (ActivityManager.ProcessErrorStateInfo errorInfo : errors) {
                        if (errorInfo.pid != android.os.Process.myPid()) {
                            continue;
                        }

                        if (errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                            // Cancelling from inside the running task lets this run finish, so the
                            // listener call and the ANR-state check below still happen on this
                            // last tick.
                            stopTimer();
                            String message = "process error: " + errorInfo.condition
                                    + ", pid: " + errorInfo.pid
                                    + ", name: " + errorInfo.processName
                                    + ", msg: " + errorInfo.shortMsg;
                            com.yy.sdk.crashreport.CrashReportLog.error(TAG, message);

                            if (listener != null) {
                                listener.onProcessError(errorInfo);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // All three must hold: the static one-shot flag, a trace that the native callback has
        // renamed into traces.txt, and CrashCore's switch.
        if (checkEnabled && AnrTracesInfo.isTracesRenamed() && CrashCore.isAnrStateEnabled()) {
            com.yy.sdk.crashreport.CrashReportLog.error(TAG, "update anr anr_state!!!");
            handleAnrState();
        }
    }

    /**
     * Clears the shared flag before any other work, so a second call, even from another detector,
     * returns at once.
     */
    private void handleAnrState() {
        if (checkEnabled) {
            checkEnabled = false;
        } else {
            return;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return;
        }

        List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
        if (null != errors) {
            for (ActivityManager.ProcessErrorStateInfo errorInfo : errors) {
                // Each of this pid's NOT_RESPONDING entries is reported. The first entry that does
                // not match ends the loop with one syslog report instead, so entries after it are
                // never looked at. An empty list reports nothing.
                if (errorInfo.pid == android.os.Process.myPid()
                        && errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    AnrManager.reportAnr(errorInfo);
                    continue;
                }
                reportAnrWithSyslog();
                return;
            }
        } else {
            reportAnrWithSyslog();
        }
    }

    /**
     * Skipped when the app is in the background. Otherwise it builds a NOT_RESPONDING entry for
     * this pid, with the main-thread stack as shortMsg and a single top run as longMsg.
     */
    private void reportAnrWithSyslog() {
        if (!ActivityHistory.INSTANCE.isForeground()) {
            com.yy.sdk.crashreport.CrashReportLog.error(TAG, "The app background!!!");
            return;
        }
        ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
        info.pid = android.os.Process.myPid();
        info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        info.processName = context.getPackageName();
        info.shortMsg = com.yy.sdk.crashreport.util.DebugInfo.getMainThreadStack();

        try {
            Process process = Runtime.getRuntime().exec(new String[]{"sh", "-c", "top -H -n 1 -m 100"});
            InputStreamReader input = new InputStreamReader(process.getInputStream());
            BufferedReader buffer = new BufferedReader(input, 1024);
            StringBuffer log = new StringBuffer();
            String line = null;
            while ((line = buffer.readLine()) != null) {
                log.append(line).append("\n");
            }
            info.longMsg = log.toString();

            // If exec or reading throws, longMsg stays unset and the report below is still sent
            // with only the stack.
            input.close();
            buffer.close();
        } catch (Exception e) {
            com.yy.sdk.crashreport.CrashReportLog.logException(TAG, "reportAnrWithSyslog:", e);
        }
        AnrManager.reportAnr(info);
    }

    /**
     * Replaces any earlier Timer, since a cancelled one cannot be scheduled again. It also starts
     * CatonChecker with the same timeout, and ANRInfo later reads that checker's recent
     * main-thread stacks.
     */
    private void startTimer() {
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        CatonChecker.getInstance().start(timeoutMs);
        // 周期检测ANR
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runCheck(ANRDetector.this);
            }
        }, 0, 1000);
    }

    /**
     * The timer field keeps its cancelled instance; only startTimer can resume polling.
     */
    public void stopTimer() {
        if(timer != null) {
            timer.cancel();
        }
    }

    public static void runCheck(ANRDetector anrDetector) {
        anrDetector.checkProcessErrors();
    }
}

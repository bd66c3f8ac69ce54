/*
 * Collects ANR reports, stores each in a ReportStore named after the app key, and uploads them on
 * new threads. A second store holds caton records, which only uploadAll sends. The ANRDetector
 * callback, reportAnr and reportAnrWithTags follow one order: check ReportUploader.shouldReport,
 * build an ANRInfo, add it to anrStore, send a report request, then start an upload thread. A
 * record leaves its store only when the upload callback sees success with status 200 or 201, so
 * failed uploads stay stored for the next uploadAll.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.crashreport.CrashCore;
import com.yy.sdk.crashreport.CrashReportLog;
import com.yy.sdk.crashreport.ReportStore;
import com.yy.sdk.crashreport.ReportUploader;
import com.yy.sdk.crashreport.upload.BusinessUploadFile;
import com.yy.sdk.crashreport.upload.UpLoadFile;

import java.io.File;
import java.util.List;

/**
 * Description:管理ANR监测及上报
 */
public class AnrReporter {
    private static final String TAG = "ANRReport";

    private final ReportStore<ANRInfo> anrStore;// ANRDB_APPKEY数据库
    private final ReportStore<ANRInfo> catonStore;// CatonDB数据库
    private final ANRDetector monitor;
    /**
     * Optional external listener. It is read each time the detector fires, so setting it after
     * construction still takes effect.
     */
    private ANRDetector.ANRListener listener;

    /**
     * Description:
     *
     * @param ctx       程序环境
     * @param interval: 传给ANRDetector的时间参数
     */
    public AnrReporter(Context ctx, long interval) {
        // The app key is part of the name, so each app key gets its own ANR database, while
        // CatonDB is opened by a fixed name.
        String dbName = "ANRDB_" + CrashCore.getAppKey();
        anrStore = new ReportStore<>(ctx, dbName);// 根据APPKEY创建数据库，使用ANRDB_ + APPKEY命名
        catonStore = new ReportStore<>(ctx, "CatonDB");// 创建或打开CatonDB数据库

        // anr监测器
        this.monitor = new ANRDetector(ctx, new ANRDetector.ANRListener() {
            @Override
            public void onProcessError(ActivityManager.ProcessErrorStateInfo errorState) {
                if (listener != null) {
                    CrashReportLog.info("mANRListener", listener.toString());
                    listener.onProcessError(errorState);
                }
                reportError(errorState);// 数据收集、存储、上报
            }
        }, interval);
    }

    /**
     * Description:内部检测到anr事件，处理anr数据收集、存储、上报
     *
     * @param errorState ActivityManager提供的ANR参数
     */
    private void reportError(ActivityManager.ProcessErrorStateInfo errorState) {
        // 判断是否允许上报
        if (!ReportUploader.shouldReport()) {
            return;
        }

        // The record is stored before any upload so that it survives a failed or interrupted
        // upload and can be resent by uploadAll.
        final ANRInfo anrInfo = ANRInfo.generateANRInfo(errorState);// anr数据收集，生成ANRInfo对象
        anrStore.add(anrInfo);// 数据存储到ANRDB_APPKEY

        // anr数据上报到累计请求
        ReportUploader.report(anrInfo, new ReportUploader.UploadCallback() {
            @Override
            public void onResult(String ticket, boolean suc, int statusCode, String response) {
                CrashReportLog.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", anrInfo.anrId, suc ? "success" : "failed", statusCode, response));
            }
        });

        // 上报anr，异步
        uploadAnr(anrInfo);
    }

    /**
     * Each upload gets its own thread, so several uploads may run at once.
     */
    private void uploadAnr(ANRInfo anrInfo) {
        new Thread(new AnrUploadTask(this, anrInfo)).start();
    }

    /**
     * Only uploadAll calls this; nothing in this class adds to catonStore.
     */
    private void uploadCaton(ANRInfo anrInfo) {
        new Thread(new CatonUploadTask(this, anrInfo)).start();
    }

    /**
     * Description:外部请求上报anr
     *
     * @param errorState ActivityManager提供的ANR参数
     */
    public void reportAnr(ActivityManager.ProcessErrorStateInfo errorState) {
        if (!ReportUploader.shouldReport()) {
            return;
        }

        // Differs from reportError only in building the record with generateANRStateInfo.
        final ANRInfo anrInfo = ANRInfo.generateANRStateInfo(errorState);// anr数据收集，生成ANRInfo对象
        anrStore.add(anrInfo);// 数据存储到ANRDB_APPKEY

        ReportUploader.report(anrInfo, new ReportUploader.UploadCallback() {
            @Override
            public void onResult(String ticket, boolean suc, int statusCode, String response) {
                CrashReportLog.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", anrInfo.anrId, suc ? "success" : "failed", statusCode, response));
            }
        });

        // 上报anr
        uploadAnr(anrInfo);
    }

    /**
     * Description:外部请求上报anr
     *
     * @param errorState ActivityManager提供的ANR参数
     */
    public void reportAnrWithTags(ActivityManager.ProcessErrorStateInfo errorState, String... tags) {
        if (!ReportUploader.shouldReport()) {
            return;
        }

        // The tags go to generateMemoryStateInfo; the rest matches reportAnr.
        final ANRInfo anrInfo = ANRInfo.generateMemoryStateInfo(errorState, tags);// anr数据收集，生成ANRInfo对象
        anrStore.add(anrInfo);// 数据存储到ANRDB_APPKEY

        ReportUploader.report(anrInfo, new ReportUploader.UploadCallback() {
            @Override
            public void onResult(String ticket, boolean suc, int statusCode, String response) {
                CrashReportLog.info(TAG, String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", anrInfo.anrId, suc ? "success" : "failed", statusCode, response));
            }
        });

        // 上报anr
        uploadAnr(anrInfo);
    }

    /**
     * Description:上报数据库中保存的anr和caton数据
     * 从数据库ANRDB_APPKEY和CatonDB读取数据文件，并上报
     */
    public void uploadAll() {
        CrashReportLog.info(TAG, "upload all ANRs");

        // 上报anr，caton数据
        List<ANRInfo> anrInfos = anrStore.getAll();// 从ANRDB_APPKEY读取anr数据
        for (ANRInfo anrInfo : anrInfos) {// 逐个上报
            uploadAnr(anrInfo);
        }

        List<ANRInfo> catonInfos = catonStore.getAll();// 从CatonDB读取anr数据
        for (ANRInfo anrInfo : catonInfos) {// 逐个上报
            uploadCaton(anrInfo);
        }

        // 清除crash目录下traces.txt
        String anrTraceFilePath = CrashCore.getCrashDir() + File.separator + "traces.txt";// traces文件保存路径
        File anrTraceFile = new File(anrTraceFilePath);
        if (anrTraceFile.exists()) {
            anrTraceFile.delete();
        }
    }

    public ReportStore<ANRInfo> getAnrStore() {
        return anrStore;
    }

    public ReportStore<ANRInfo> getCatonStore() {
        return catonStore;
    }

    public void setListener(ANRDetector.ANRListener l) {
        this.listener = l;
    }

    /**
     * This is a static setting on ANRInfo, so it affects records built by any reporter.
     */
    public void setLogEnabled(boolean on) {
        ANRInfo.setBusinessFilesEnabled(on);
    }

    /**
     * Description：处理anr上报任务的线程
     */
    private static class AnrUploadTask implements Runnable {
        private final AnrReporter reporter;
        private final ANRInfo anrInfo;

        AnrUploadTask(AnrReporter reporter, ANRInfo anrInfo) {
            this.reporter = reporter;
            this.anrInfo = anrInfo;
        }

        @Override
        public void run() {
            ReportUploader.uploadAnrInfo(anrInfo, new AnrUploadCallback(this));
        }

        private static class AnrUploadCallback implements ReportUploader.UploadCallback {
            private final AnrUploadTask task;

            AnrUploadCallback(AnrUploadTask task) {
                this.task = task;
            }

            @Override
            public void onResult(String ticket, boolean suc, int statusCode, String response) {
                String log = String.format("upload anr[id = %s] %s [status code = %s, ret = %s]", task.anrInfo.anrId, suc ? "success" : "failed", statusCode, response);

                // The ticket file for this id is deleted on every result, success or failure,
                // before the status check.
                String info = ReportUploader.getTicketPath(task.anrInfo.anrId);
                if (!TextUtils.isEmpty(info)) {// 删除上传的ticket文件
                    new File(info).delete();
                }

                CrashReportLog.info(TAG, log);
                // Only a true success flag with status 200 or 201 counts. For example, suc true
                // with status 500 returns here, and the record stays in anrStore for a later
                // uploadAll.
                if (!suc || (statusCode != 201 && statusCode != 200)) {
                    return;
                }

                // 删除上报过的文件
                task.anrInfo.deleteUploadedFiles(task.anrInfo.files);

                // 数据库里删除此anr
                task.reporter.getAnrStore().remove(task.anrInfo.anrId);
            }
        }
    }

    /**
     * Description：处理caton上报任务的线程
     */
    private static class CatonUploadTask implements Runnable {
        private final AnrReporter reporter;
        private final ANRInfo anrInfo;

        CatonUploadTask(AnrReporter reporter, ANRInfo anrInfo) {
            this.reporter = reporter;
            this.anrInfo = anrInfo;
        }

        @Override
        public void run() {
            ReportUploader.uploadCatonInfo(anrInfo, new CatonUploadCallback(this));
        }

        private static class CatonUploadCallback implements ReportUploader.UploadCallback {
            private final CatonUploadTask task;

            CatonUploadCallback(CatonUploadTask task) {
                this.task = task;
            }

            @Override
            public void onResult(String ticket, boolean suc, int statusCode, String response) {
                String log = String.format("upload caton[id = %s] %s [status code = %s, ret = %s]", task.anrInfo.anrId, suc ? "success" : "failed", statusCode, response);

                String info = ReportUploader.getTicketPath(task.anrInfo.anrId);
                if (!TextUtils.isEmpty(info)) { // 删除上传的ticket文件
                    new File(info).delete();
                }

                CrashReportLog.info(TAG, log);
                // Same success rule as the ANR callback; on failure the record stays in
                // catonStore.
                if (!suc || (statusCode != 201 && statusCode != 200)) {
                    return;
                }

                // 删除上报过的文件
                for (UpLoadFile file : task.anrInfo.files) {
                    // caton只需删除：SYSLog或dump，以及文件名包含anrid的文件
                    if (file instanceof BusinessUploadFile) {// 忽略打点日志
                        continue;
                    }

                    if (file == null || file.getPath() == null) {// 忽略无效数据
                        continue;
                    }

                    File f = new File(file.getPath());
                    if (f.getName().endsWith(".syslog") || f.getName().endsWith(".dmp")) {// SYSLog，dump文件，删除
                        if (f.exists()) {
                            f.delete();
                        }
                    } else if (f.getName().contains(task.anrInfo.anrId)) {// 文件名包含anrid的文件，删除
                        if (!f.exists()) {
                            continue;
                        }
                        f.delete();
                    }
                }

                // 数据库删除此caton
                task.reporter.getCatonStore().remove(task.anrInfo.anrId);
            }
        }
    }
}

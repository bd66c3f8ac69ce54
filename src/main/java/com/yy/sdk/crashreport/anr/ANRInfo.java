/*
 * Builds the upload bundles for three report kinds (ANR_CRASH, ANR_STATE and MEMORY_STATE), each
 * an ANRInfo holding an id, the activity history, report data from CrashCore and a list of files
 * to upload. The two ANR builders write helper files into CrashCore's crash directory:
 * main_stack.txt from CatonChecker's recent main-thread stacks, and crash_<id>.log from the error
 * entry's long message. They also dump logcat through CrashLogger and pick the newest file under
 * /data/anr. Business files are marked so that deleteUploadedFiles, which runs after upload,
 * leaves them in place, along with any file named traces.txt.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.AnrManager;
import com.yy.sdk.crashreport.CrashCore;
import com.yy.sdk.crashreport.CrashLogger;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.upload.BusinessUploadFile;
import com.yy.sdk.crashreport.upload.CrashUploadFile;
import com.yy.sdk.crashreport.upload.UpLoadFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ANRInfo extends ReportInfo {
    private static final String LOG_TAG = "ANRInfo";
    public static String BLOCK_TYPE = "ANRBlock";
    /**
     * Static switch shared by both ANR builders; AnrManager.shouldUploadBusinessFiles must also
     * agree before business paths are attached.
     */
    private static boolean businessFilesEnabled = true;

    public static ANRInfo generateANRInfo(ActivityManager.ProcessErrorStateInfo errorInfo) {
        ANRInfo ri = new ANRInfo();
        // Uses CrashCore's crash id, while the two state builders use a fresh random UUID. The
        // same id names the crash log and the logcat output below.
        ri.anrId = CrashCore.getCrashId();

        ri.activityHistory = ActivityHistory.INSTANCE.getHistory();

        ri.reportFile = CrashCore.buildReportData(ri.anrId, "ANR_CRASH", System.currentTimeMillis(), com.yy.sdk.crashreport.util.DebugInfo.getMainThreadStack(), 0);

        String customLogPathAndName = AnrManager.getCustomLogPath();
        // An empty string means no custom log; a non-empty path is attached as a business file, so
        // it survives deletion after upload.
        if (customLogPathAndName.length() > 0) {
            ri.files.add(new BusinessUploadFile(customLogPathAndName));
        }

        if(businessFilesEnabled && AnrManager.shouldUploadBusinessFiles()) {
            List<UpLoadFile> buf = new ArrayList<>();
            for (String page : AnrManager.getBusinessFilePaths()) {
                buf.add(new BusinessUploadFile(page));
            }
            ri.files.addAll(buf);
        }

        // Each helper returns its path even when writing failed, so every one of these entries is
        // added even if its file is empty or missing.
        String stackPathAndName = writeMainStackFile();
        ri.files.add(new CrashUploadFile(stackPathAndName));

        String crashLogPathAndName = writeCrashLog(ri.anrId, errorInfo);
        ri.files.add(new CrashUploadFile(crashLogPathAndName));

        String tracesPathAndName = findTracesFile();
        try {
            File file = new File(tracesPathAndName);
            // A non-empty newest file under /data/anr is taken as the system trace and the native
            // traces path is left out. Otherwise that path from AnrTracesInfo is added as a
            // substitute. The /data/anr path is added either way on the line below.
            if (file.exists() && file.length() > 0) {
                com.yy.sdk.crashreport.CrashReportLog.warn(LOG_TAG, "last anr file exist");
            } else {
                ri.files.add(new CrashUploadFile(AnrTracesInfo.getTracesPath()));
            }
        } catch (Throwable th) {
            com.yy.sdk.crashreport.CrashReportLog.logException(LOG_TAG, "anr rename", th);
        }
        ri.files.add(new CrashUploadFile(tracesPathAndName));

        String logcatPathAndName = generateLogcat(ri.anrId);
        ri.files.add(new CrashUploadFile(logcatPathAndName));

        com.yy.sdk.crashreport.CrashReportLog.info("CrashReport", "generateANRInfo finished!");
        return ri;
    }

    /**
     * Same assembly as generateANRInfo, except that the id is random and both trace sources are
     * always attached. The native traces path is added last, after logcat, with no check on the
     * /data/anr file.
     */
    public static ANRInfo generateANRStateInfo(ActivityManager.ProcessErrorStateInfo errorInfo) {
        ANRInfo ri = new ANRInfo();
        ri.anrId = UUID.randomUUID().toString();

        ri.activityHistory = ActivityHistory.INSTANCE.getHistory();

        ri.reportFile = CrashCore.buildReportData(ri.anrId, "ANR_STATE", System.currentTimeMillis(), com.yy.sdk.crashreport.util.DebugInfo.getMainThreadStack(), 0);

        String customLogPathAndName = AnrManager.getCustomLogPath();
        if (customLogPathAndName.length() > 0) {
            ri.files.add(new BusinessUploadFile(customLogPathAndName));
        }

        if(businessFilesEnabled && AnrManager.shouldUploadBusinessFiles()) {
            List<UpLoadFile> buf = new ArrayList<>();
            for (String page : AnrManager.getBusinessFilePaths()) {
                buf.add(new BusinessUploadFile(page));
            }
            ri.files.addAll(buf);
        }

        String stackPathAndName = writeMainStackFile();
        ri.files.add(new CrashUploadFile(stackPathAndName));

        String crashLogPathAndName = writeCrashLog(ri.anrId, errorInfo);
        ri.files.add(new CrashUploadFile(crashLogPathAndName));

        String tracesPathAndName = findTracesFile();
        ri.files.add(new CrashUploadFile(tracesPathAndName));

        String logcatPathAndName = generateLogcat(ri.anrId);
        ri.files.add(new CrashUploadFile(logcatPathAndName));

        ri.files.add(new CrashUploadFile(AnrTracesInfo.getTracesPath()));

        com.yy.sdk.crashreport.CrashReportLog.info("CrashReport", "generateANRStateInfo finished!");
        return ri;
    }

    /**
     * Attaches no generated files: the stack text comes from errorInfo.shortMsg, and the only
     * files are the paths passed in, each wrapped as a deletable crash file, in the order given.
     */
    public static ANRInfo generateMemoryStateInfo(ActivityManager.ProcessErrorStateInfo errorInfo, String... params) {
        ANRInfo ri = new ANRInfo();
        ri.anrId = UUID.randomUUID().toString();

        ri.activityHistory = ActivityHistory.INSTANCE.getHistory();

        ri.reportFile = CrashCore.buildReportData(ri.anrId, "MEMORY_STATE", System.currentTimeMillis(), errorInfo.shortMsg, 0);

        for(String pathAndName : params) {
            ri.files.add(new CrashUploadFile(pathAndName));
        }

        com.yy.sdk.crashreport.CrashReportLog.info("CrashReport", "generateMemoryStateInfo finished!");
        return ri;
    }

    /**
     * Uses one fixed file name, so each call overwrites the previous contents. Creation or
     * permission failures are only logged, and writing is still tried.
     */
    private static String writeMainStackFile() {
        String name = "main_stack.txt";
        String pathName = CrashCore.getCrashDir() + File.separator + name;
        File file = new File(pathName);

        try {
            if (!file.exists()) {
                boolean mkRet = file.createNewFile();
                if (!mkRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "create file failed!");
                }
                boolean setRet = file.setWritable(true);
                if (!setRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "file write failed!");
                }
            } else {
                boolean setRet = file.setWritable(true);
                if (!setRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "file write failed!");
                }
            }

            FileOutputStream fos = new FileOutputStream(file);
            // main thread stacks of the last 10 seconds
            fos.write(CatonChecker.getInstance().getTracesBetween(System.currentTimeMillis() - 10000L, System.currentTimeMillis()).toString().getBytes());

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pathName;
    }

    /**
     * Writes the error entry's long message into crash_<uuid>.log. Any exception, including a
     * missing longMsg, is printed and swallowed, and the path is returned anyway.
     */
    private static String writeCrashLog(String uuid, ActivityManager.ProcessErrorStateInfo errorInfo) {
        String name = "crash_" + uuid + ".log";
        String pathName = CrashCore.getCrashDir() + File.separator + name;
        File file = new File(pathName);

        try {
            if (!file.exists()) {
                boolean mkRet = file.createNewFile();
                if (!mkRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "create file failed!");
                }
                boolean setRet = file.setWritable(true);
                if (!setRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "file write failed!");
                }
            } else {
                boolean setRet = file.setWritable(true);
                if (!setRet) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, "file write failed!");
                }
            }

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(errorInfo.longMsg.getBytes());

            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pathName;
    }

    /**
     * Writes a header and the current logcat into the log CrashCore sets up for the given id, then
     * returns CrashLogger's current log path, even when the dump failed.
     */
    public static String generateLogcat(String param) {
        try {
            CrashCore.initCrashLog(param);

            CrashLogger.write(LOG_TAG, "\nCURRENT_LOGCAT:\n", false, param);
            BufferedReader reader = null;
            BufferedReader errReader = null;
            StringBuilder log = new StringBuilder();
            try {
                // The -d flag makes logcat dump and exit rather than follow, so the read loop
                // ends. The dump is limited to the last 6000 lines at Info level and above, across
                // the main, system and events buffers.
                Process process = Runtime.getRuntime().exec("logcat -b main -b system -b events -v threadtime -t 6000 -d *:I");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 4096);
                errReader = new BufferedReader(new InputStreamReader(process.getErrorStream()), 1024);

                log.append("anr syslog start\n");
                String separator = System.getProperty("line.separator");
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line);
                    log.append(separator);
                }

                // stderr is read only after stdout has ended; its lines go to the log and are not
                // written into the report.
                String error;
                while ((error = errReader.readLine()) != null) {
                    com.yy.sdk.crashreport.CrashReportLog.error(LOG_TAG, error);
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (errReader != null) {
                    errReader.close();
                }
            }
            CrashLogger.write(LOG_TAG, log.toString(), false, param);
            CrashLogger.flush();
        } catch (Exception ex) {
            com.yy.sdk.crashreport.CrashReportLog.logException(LOG_TAG, "generateCrashLog", ex);
        }

        return CrashLogger.getLogPath();
    }

    /**
     * Returns the regular file under /data/anr with the greatest lastModified. For example, a.txt
     * at 100 and b.txt at 200 give b.txt. A missing or unreadable directory, an empty one, or any
     * exception falls back to /data/anr/traces.txt.
     */
    private static String findTracesFile() {
        try {
            File file = new File("/data/anr");
            File[] fileArr = file.listFiles();
            if (null == fileArr) {
                return "/data/anr/traces.txt";
            }
            long lastModified = -1;
            String ret = "/data/anr/traces.txt";
            int length = fileArr.length;
            for (int i = 0; i < length; i++) {
                File f = fileArr[i];
                // Starting from -1 lets the first regular file win, even one whose lastModified is
                // 0.
                if (f.isFile() && f.lastModified() > lastModified) {
                    lastModified = f.lastModified();
                    ret = f.getAbsolutePath();
                }
            }
            return ret;
        } catch (Exception e) {
            com.yy.sdk.crashreport.CrashReportLog.logException(LOG_TAG, "AnrFile ", e);
            return "/data/anr/traces.txt";
        }
    }

    public static void setBusinessFilesEnabled(boolean enabled) {
        businessFilesEnabled = enabled;
    }

    /**
     * Removes local copies after upload. Business files belong to the app and are kept, and a
     * traces.txt is never removed because the native trace callback keeps adding to it.
     */
    @Override
    public void deleteUploadedFiles(List<UpLoadFile> files) {
        for (UpLoadFile file : files) {
            // The instanceof test is false for null, so null entries reach the null check that
            // follows.
            if (file instanceof BusinessUploadFile) {
                continue;
            }
            if (file == null) {
                continue;
            }
            if (file.getPath() == null || file.getPath().isEmpty()) {
                continue;
            }
            File f = new File(file.getPath());
            if (f.exists() && !f.getName().equals("traces.txt")) {
                f.delete();
            }
        }
    }
}

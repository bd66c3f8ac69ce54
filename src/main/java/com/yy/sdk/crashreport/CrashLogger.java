package com.yy.sdk.crashreport;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The log file of one report (crash_&lt;id&gt;.syslog in the crash folder): opened by
 * CrashCore.initCrashLog, appended to, flushed before upload.
 */
public final class CrashLogger {
    private static File logFile;
    private static Writer writer;

    private CrashLogger() {
    }

    static synchronized void open(File file) throws IOException {
        close();
        logFile = file;
        writer = new FileWriter(file, true);
    }

    /** Appends text to the open log of report id; with withTime, the line starts with the time. */
    public static synchronized void write(String tag, String text, boolean withTime, String id) throws IOException {
        if (writer == null || logFile == null || !logFile.getName().contains(id)) {
            throw new IOException("no crash log open for " + id);
        }
        if (withTime) {
            writer.write(System.currentTimeMillis() + " " + tag + ": ");
        }
        writer.write(text);
    }

    public static synchronized void flush() throws IOException {
        if (writer != null) {
            writer.flush();
        }
    }

    public static synchronized String getLogPath() {
        return logFile == null ? "" : logFile.getPath();
    }

    private static void close() throws IOException {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }
}

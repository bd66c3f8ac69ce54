package tv.athena.klog.hide.writer;

/**
 * The log file writer of the native yylog library (libyylog.so). WriteLogThread is its only caller,
 * on one thread. Files are opened per kind: a name prefix containing "major" or "anr" opens the
 * major or ANR file; the others open the main file.
 */
public final class FileLog {

    private FileLog() {
    }

    public static native void open(String logDir, String cacheDir, String namePrefix, int level, int cacheDays,
                                   String publicKey, boolean major, boolean anr, int pid);

    public static native void logWrite(int level, String tag, String fileName, String method, int line, int pid,
                                       int tid, int mainTid, String msg, boolean major, boolean anr);

    public static native void flush(boolean sync);

    public static native void close();

    public static native void level(int level);

    public static native void fileMaxSize(int maxSize);

    public static native void useConsoleLog(boolean use);

    public static native void setTimeZone(int zoneHours);
}

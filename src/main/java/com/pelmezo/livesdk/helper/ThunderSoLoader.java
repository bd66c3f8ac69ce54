/*
 * Fetches, checks, unpacks and loads the native thunder library at runtime. downloadSoFiles starts
 * a single background thread. It downloads an archive (LZMA or zip) and a checksum file into the
 * cache directory, then checks the archive's SHA-1 and extracts libthunder.so into files/thunder,
 * copying the checksum file there as a readiness marker. It then checks the library's SHA-1,
 * notifies every queued callback and sends a stats report. extractNativeLib instead unpacks a
 * local archive given through setArchivePath and writes an empty marker. All state is static and
 * shared: the chosen abi, expected digests, callback queue, running download thread and handler
 * thread, with updates made under the class monitor.
 */
package com.pelmezo.livesdk.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.ndk_lzma.union.UnLzma;
import com.pelmezo.livesdk.IThunderLibDownloadStatusCallback;

import logging.LogRegistry;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Every member is static, so all callers in the process share one abi choice, one pair of expected
 * digests, one callback queue and at most one running download thread.
 */
public class ThunderSoLoader {
    /**
     * Format for both download URLs; the single %s receives a name from buildArchiveName, so the
     * archive and its checksum file come from the same place.
     */
    private static final String DEFAULT_DOWNLOAD_ZIP_FORMAT_URL         = "https://sofiles.example/%s";
    private static final String ZIP_LIB_RES_SUFFIX                      = ".zip";
    private static final String LZ_LIB_RES_SUFFIX                       = ".lz";
    /**
     * Suffix of the checksum file. Its first line is the archive's SHA-1 and its second line the
     * library's SHA-1, as read by loadExpectedSha1. A copy of it in the library directory also
     * marks the library as ready.
     */
    private static final String LIB_RES_RIPEMD_SUFFIX                   = ".sha1";
    /**
     * Subdirectory of the app files directory that holds the extracted library and its marker;
     * every extraction empties it first.
     */
    private static final String LIB_DIR_NAME                            = "thunder";
    private static final String SO_NAME                                  = "libthunder.so";
    private static final String ABI_ARMEABI_V7                          = "armeabi-v7a";
    private static final String ABI_ARM64_V8                            = "arm64-v8a";
    /**
     * Result codes sent in reports; 0, the int default of resultCode, means success.
     * ERR_DOWNLOAD_ABORT means the archive itself could not be fetched, so the checksum file was
     * never tried.
     */
    private static final int ERR_DOWNLOAD_ABORT                         = -1;
    private static final int ERR_DOWNLOAD                               = -2;
    private static final int ERR_VERIFY                                 = -3;
    private static final int ERR_CHECK                                  = -4;
    /**
     * Used only by ReportTask, for a failed extractNativeLib run.
     */
    private static final int ERR_UNZIP                                  = -5;

    /**
     * Filled in by one download or extraction attempt and sent as query parameters by reportStats.
     */
    public static class DownloadStats {
        public int resultCode;
        public int retryCount;
        public long totalCostMs;
        public long successCostMs;
        public long unzipCostMs;
        public String abi;
        /**
         * Collects short tags appended along the way, such as "-200" for the response code or
         * "-len-err". It starts empty so the tags concatenate without a null prefix.
         */
        public String errorMessage                 = "";
        public String moduleVersion                = "";
        public String subModule                    = "";

        @Override
        public String toString() {
            // Each pair starts with '&', so the text can be appended directly after
            // buildReportParams; values are inserted as they are, with no encoding here.
            return "&abi=" + abi +
                    "&retry=" + retryCount +
                    "&dotm=" + totalCostMs +
                    "&succm=" + successCostMs +
                    "&unzip=" + unzipCostMs +
                    "&err=" + errorMessage +
                    "&res=" + resultCode +
                    "&modver=" + moduleVersion +
                    "&submod=" + subModule;
        }
    }

    private static final String REPORT_URL_FORMAT       = "http://%s/c.gif?act=sodownload";
    private static final String REPORT_HOST             = "report.example";
    private static final String LOG_TAG                 = "ThunderSoLoader";
    /**
     * Listeners waiting for the running download. notifySuccess or notifyFailed calls each
     * non-null one once and then empties the list.
     */
    private static LinkedList<IThunderLibDownloadStatusCallback> callbacks = new LinkedList<>();
    /**
     * Non-null from the moment a download thread is started until it notifies; downloadSoFiles
     * uses it to avoid starting a second concurrent download.
     */
    private static Thread downloadThread                = null;
    /**
     * ABI passed to downloadSoFiles; once set, getAbi returns it instead of probing the device.
     */
    private static String abi                           = null;
    /**
     * Started lazily by downloadSoFiles or extractNativeLib. Its handler runs listener callbacks
     * for the ready and in-progress cases, and ReportTask reports, off the caller's thread.
     */
    private static HandlerThread loadThread             = null;
    private static Handler loadHandler                  = null;

    /**
     * Lowercase digits used by toHex, so computed digests are lowercase and compare
     * case-sensitively against the checksum file's text.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Both are set by loadExpectedSha1 from the downloaded checksum file and stay null until then,
     * in which case every comparison against them fails.
     */
    private static String expectedSha1 = null;
    private static String expectedLibSha1 = null;
    /**
     * Path of a local LZMA archive for extractNativeLib. It is volatile so a value set on one
     * thread is seen by another, and it is cleared after a successful extraction.
     */
    private static volatile String archivePath = null;
    /**
     * Report host prefix chosen once per process by initDomainPrefix; null means not yet chosen.
     */
    private static String domainPrefix = null;

    /**
     * Looks only at the first entry of Build.SUPPORTED_ABIS, the device's preferred ABI; any name
     * without "arm" counts as non-ARM.
     */
    private static boolean isNonArmDevice() {
        String primaryAbi = Build.SUPPORTED_ABIS[0];
        if (!primaryAbi.contains("arm")) {
            return true;
        } else {
            return false;
        }
    }

    private static String buildArchiveName(String extension, String abi) {
        String name = "thunderbolt-" + BuildConfig.THUNDERBOLT_SO_MODULE.toLowerCase() + "-" + BuildConfig.VERSION_NAME + "-" + abi;
        String kind;
        if (extension.endsWith(ZIP_LIB_RES_SUFFIX)) {
            kind = ZIP_LIB_RES_SUFFIX;
        } else if (extension.endsWith(LZ_LIB_RES_SUFFIX)) {
            kind = LZ_LIB_RES_SUFFIX;
        } else if (extension.endsWith(LIB_RES_RIPEMD_SUFFIX)){
            kind = LIB_RES_RIPEMD_SUFFIX;
        } else {
            throw new RuntimeException("impossible code reached!");
        }
        return name + kind;
    }

    /**
     * Returns the archive URL first and the checksum URL second; the download thread relies on
     * this order to stop before fetching the checksum when the archive fails.
     */
    private static String[] buildDownloadUrls(String abi) {
        String[] result = {"", ""};
        //default url
        if (useLzma(abi)) {
            result[0] = String.format(DEFAULT_DOWNLOAD_ZIP_FORMAT_URL,  buildArchiveName(LZ_LIB_RES_SUFFIX, abi));
        } else {
            result[0] = String.format(DEFAULT_DOWNLOAD_ZIP_FORMAT_URL,  buildArchiveName(ZIP_LIB_RES_SUFFIX, abi));
        }
        result[1] = String.format(DEFAULT_DOWNLOAD_ZIP_FORMAT_URL,  buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi));

        return result;
    }

    /**
     * Depends only on the module name, not on abi. LZMA is used just when the module is "full", so
     * with the shown "fullvideo" the zip path is taken.
     */
    private static boolean useLzma(String abi) {
        return BuildConfig.THUNDERBOLT_SO_MODULE.toLowerCase().equals("full");
    }

    /**
     * Checks the downloaded archive in the cache directory against the first line of the checksum
     * file, so loadExpectedSha1 must run first. An unreadable archive hashes to "" and fails.
     */
    private static boolean isSoArchiveValid(File libDir, String abi) {
        String res;
        if (useLzma(abi)) {
            res = buildArchiveName(LZ_LIB_RES_SUFFIX, abi);
        } else {
            res = buildArchiveName(ZIP_LIB_RES_SUFFIX, abi);
        }

        File archive = new File(libDir, res);
        if (!archive.exists()) {
            return false;
        }

        String sha = sha1OfFile(archive);
        if (sha.equals(expectedSha1)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean is64BitDevice() {
        return Process.is64Bit();
    }

    /**
     * Returns the literal text "null" rather than null when the package lookup fails, so the
     * report field still has a value.
     */
    private static String getAppVersion(Context context) {
        String versionName = "null";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogRegistry.error(LOG_TAG, "read app version exception " + e.getMessage());
        }

        return versionName;
    }

    /**
     * Picks the report host prefix from a fixed table of package names; unknown packages get the
     * empty prefix. The choice is made once per process, and later calls only log it, even with a
     * different context.
     */
    private static void initDomainPrefix(Context context) {
        String packageName = context.getPackageName();
        if (domainPrefix == null) {
            HashMap<String, String> packageNameMap = new HashMap<>();
            packageNameMap.put("com.duowan.mobile", "yyapp-");
            packageNameMap.put("com.baidu.baizhan.client", "baizhan-");
            packageNameMap.put("com.bdgame.assist", "assistant-");
            packageNameMap.put("com.baidu.searchbox", "union-");
            packageNameMap.put("com.baidu.haokan", "union-");
            packageNameMap.put("com.baidu.tieba", "union-");
            packageNameMap.put("com.baidu.minivideo", "union-");
            packageNameMap.put("com.baidu.searchbox.lite", "union-");
            packageNameMap.put("com.baidu.baijia", "union-");
            packageNameMap.put("com.baidu.hkvideo", "union-");
            packageNameMap.put("com.baidu.searchbox.tomas", "union-");
            packageNameMap.put("com.hihonor.baidu.browser", "union-");
            packageNameMap.put("com.yy.dreamer", "dreamer-");
            packageNameMap.put("com.yy.yomi", "yo-");
            packageNameMap.put("com.yy.mshowpro", "mshow-");
            packageNameMap.put("com.yy.android.yykf", "kf-");
            packageNameMap.put("com.yy.yyvoicetool", "yuyin-");
            packageNameMap.put("yy.com.thunderbolt", "");
            if (packageNameMap.containsKey(packageName)) {
                domainPrefix = packageNameMap.get(packageName);
            }else {
                domainPrefix = "";
            }
        }
        LogRegistry.info(LOG_TAG, "domain prefix = " + domainPrefix);
    }

    /**
     * Builds the signing and device part of the report query. Time is in whole seconds and is sent
     * as both time and ts. The key is the MD5 hex of "sodownload", that time and a fixed suffix,
     * tying the key to the time.
     */
    private static String buildReportParams() {
        String result = "";
        String time = "" + System.currentTimeMillis() / 1000;

        result += "&time=" + time;
        String key = "sodownload" + time + "REPORT_SALT_PLACEHOLDER";
        result += "&key=" + md5(key);
        result += "&ts=" + time;

        String ph = Build.BRAND + "-" + Build.DEVICE + "-" + Build.PRODUCT;
        // The one-argument URLEncoder.encode uses the platform default charset. Brand, device and
        // product may contain spaces or other characters not allowed in a query.
        ph = URLEncoder.encode(ph);
        result += "&ph=" + ph;
        result += "&os=" + Build.VERSION.SDK_INT;
        result += "&ver=" + BuildConfig.VERSION_NAME;
        result += "&mod=" + "0";

        return result;
    }

    public static synchronized void setArchivePath(String path) {
        archivePath = path;
    }

    /**
     * True only when an archive path has been set and the library is not yet in place, meaning
     * extractNativeLib still has work to do.
     */
    public static synchronized boolean isPendingDownload(Context context, String abi) {
        return !(archivePath == null || isLibReady(context, abi));
    }

    public static synchronized String getArchivePath() {
        return archivePath;
    }

    /**
     * Ready means libthunder.so and the checksum marker for this ABI both exist in files/thunder;
     * file contents are not re-hashed here. The marker is named after the abi, so a library
     * extracted under another ABI name does not count as ready.
     */
    public static boolean isLibReady(Context context, String abi) {
        if (abi == null) {
            abi = getAbi();
        }
        File filesDir = context.getFilesDir();
        File libsDir = new File(filesDir, LIB_DIR_NAME);
        if (!libsDir.exists()) {
            return false;
        }

        String[] libs = new String[]{
                SO_NAME
        };

        for (String soName : libs) {
            File soFile = new File(libsDir, soName);
            if (!soFile.exists()) {
                return false;
            }
        }

        File sha1File = new File(libsDir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi));
        return sha1File.exists();
    }

    /**
     * Loads each listed library by absolute path with System.load. Returns false if the directory
     * or a file is missing. Any Throwable from loading, such as UnsatisfiedLinkError, is caught
     * and makes the result false. It does not look at the marker, so isLibReady is the check to
     * call first.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static boolean loadNativeLibs(Context context) {
        File filesDir = context.getFilesDir();
        File libsDir = new File(filesDir, LIB_DIR_NAME);
        if (!libsDir.exists()) {
            return false;
        }
        boolean succ = true;
        String[] libs = new String[]{
                SO_NAME
        };

        for (String soName : libs) {
            File soFile = new File(libsDir, soName);
            if (!soFile.exists()) {
                return false;
            }
            long loadStart = System.currentTimeMillis();
            try {
                System.load(soFile.getAbsolutePath());
                long loadCost = System.currentTimeMillis() - loadStart;
                LogRegistry.info(LOG_TAG, "loadLibs cost=" + loadCost);
            } catch (Throwable e) {
                e.printStackTrace();
                succ = false;
            }
            if (!succ) {
                LogRegistry.error(LOG_TAG, "soload finish " + soFile.getAbsolutePath() + " res " + succ);
            }
        }

        return succ;
    }

    /**
     * Returns true only when the library is already in place. False means a download was started,
     * one is already running, or the ABI contains "x86". The listener hears the ready and
     * in-progress cases through loadHandler, and the outcome of a new download from the download
     * thread. This method holds the same class lock that notifySuccess and notifyFailed take, so
     * queuing and clearing never interleave.
     */
    public static synchronized boolean downloadSoFiles(Context context, String abi, final IThunderLibDownloadStatusCallback listener) {
        LogRegistry.info(LOG_TAG, "downloadSoFiles called");
        initDomainPrefix(context);

        // Created once and reused; getLooper waits until the thread's looper exists, so runnables
        // posted below run on that thread.
        if (loadThread == null) {
            loadThread = new HandlerThread("yrtcSoLoadState");
            loadThread.start();
            Looper looper = loadThread.getLooper();
            loadHandler = new Handler(looper);
        }

        // A plain "armeabi" request is served with the v7a build.
        if ("armeabi".equals(abi)) {
            abi = "armeabi-v7a";
        }

        // The request is stored before the x86 check, so a rejected x86 value still becomes what
        // getAbi returns afterwards.
        if (abi != null) {
            ThunderSoLoader.abi = abi;
            LogRegistry.info(LOG_TAG, "user set abi " + abi);
        }

        if (!TextUtils.isEmpty(abi)) {
            if (abi.contains("x86")) {
                LogRegistry.warn(LOG_TAG, "x86 or x86_64 abi is not support!");
                return false;
            }
        }

        // An abi of null makes isLibReady fall back to getAbi.
        if (isLibReady(context, abi)) {
            if (listener != null) {
                loadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogRegistry.info(LOG_TAG, "on download success");
                        if (listener != null) {
                            listener.onLibDownloadSuccess();
                        }
                    }
                });
            }
            return true;
        }

        // The listener is queued even when a download is already running, so it gets
        // onLibDownloading now and the final success or failure later. A null listener can be
        // queued; the notify loops skip it.
        synchronized (callbacks) {
            callbacks.add(listener);
        }

        // Only one download thread runs at a time; this caller joins the running one instead of
        // starting another.
        if (downloadThread != null) {
            if (listener != null) {
                loadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogRegistry.info(LOG_TAG, "on download in progress");
                        if (listener != null) {
                            listener.onLibDownloading();
                        }
                    }
                });
            }

            return false;
        }

        if (isLibReady(context, abi)) {
            if (listener != null) {
                loadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogRegistry.info(LOG_TAG, "on download success");
                        if (listener != null) {
                            listener.onLibDownloadSuccess();
                        }
                    }
                });
            }

            return true;
        }

        File cacheDirFile = context.getCacheDir();
        File filesDirFile = context.getFilesDir();

        // Resolved here, after the readiness checks, so the thread and the report use a concrete
        // ABI name.
        if (abi == null) {
            abi = getAbi();
        }

        // Computed on the caller's thread because the download thread has no Context.
        final String encodeMoudleVersion = getEncodedAppId(context);
        final String abiFinal = abi;
        final IThunderLibDownloadStatusCallback downloadStatusCallback = listener;

        // Worker thread. It downloads both files into the cache directory, checks the archive,
        // extracts into files/thunder, checks the library, notifies all queued callbacks and
        // finally reports stats. Its fields belong to this one download.
        downloadThread = new Thread(new Runnable() {
            DownloadStats stats = new DownloadStats();
            // Shared result flag. downloadFile resets it to true on entry and sets it false on any
            // failure, so after the loop it reflects the last file attempted.
            boolean downloadOk = true;
            @Override
            public void run() {
                Thread.currentThread().setName("yrtcSoDownload");
                stats.abi = abiFinal;
                stats.moduleVersion = encodeMoudleVersion;

                long start = System.currentTimeMillis();
                String[] downloadUrls = buildDownloadUrls(abiFinal);
                // Called directly on the download thread, unlike the posted callbacks. This
                // listener is also queued in callbacks and hears the final result there.
                if (downloadStatusCallback != null) {
                    downloadStatusCallback.onLibDownloading();
                }

                // Each URL gets up to six attempts: retryCount reaches 6 after the sixth failure
                // and the loop stops. For example, an archive that fails twice then succeeds adds
                // retryCount 2 to stats.
                for (String downloadLibUrl : downloadUrls) {
                    int retryCount = 0;
                    boolean doSucc = false;
                    do {
                        long dotStart = System.currentTimeMillis();
                        downloadFile(downloadLibUrl);
                        long dotEnd = System.currentTimeMillis();
                        // Only the successful archive attempt is timed; checksum download time is
                        // not recorded separately.
                        if (downloadLibUrl.endsWith(".zip") || downloadLibUrl.endsWith(".lz")) {
                            if (downloadOk) {
                                stats.successCostMs = dotEnd - dotStart;
                            }
                        }

                        if (downloadOk) {
                            doSucc = true;
                            break;
                        }

                        retryCount += 1;
                        if (retryCount > 5) {
                            break;
                        }
                    } while (true);

                    // A failed checksum download falls through; downloadOk stays false, and the
                    // code below reports ERR_DOWNLOAD.
                    if (!doSucc) {
                        if (downloadLibUrl.endsWith(".zip") || downloadLibUrl.endsWith(".lz")) {
                            // 如果没有zip包，就不用尝试下一个sha1文件了。
                            stats.resultCode = ERR_DOWNLOAD_ABORT;
                            break;
                        }
                    }
                    stats.retryCount += retryCount;
                }

                // Also the start of the unpack phase, so unzipCostMs covers checksum loading,
                // archive hashing, extraction and library hashing.
                long dotEnd = System.currentTimeMillis();
                stats.totalCostMs = dotEnd - start;

                // Reads the checksum file just downloaded, setting expectedSha1 and
                // expectedLibSha1 for the two checks below.
                boolean builtinSha1Loaded = loadExpectedSha1(cacheDirFile, abiFinal);
                boolean isSoArchiveValid = false;
                boolean isSoFileValid = false;

                // Every branch ends in exactly one notify call, which also clears downloadThread
                // so a later downloadSoFiles can start afresh.
                if (downloadOk && builtinSha1Loaded) {
                    isSoArchiveValid = isSoArchiveValid(cacheDirFile, abiFinal);
                    if (isSoArchiveValid) {
                        if (useLzma(abiFinal)) {
                            String error = extractLzArchive(cacheDirFile, filesDirFile, abiFinal);
                            stats.errorMessage += error;
                        } else {
                            // The return value is ignored; success is judged only by isSoFileValid
                            // hashing the extracted library.
                            prepareZipArchive(cacheDirFile, filesDirFile, abiFinal);
                        }
                        isSoFileValid = isSoFileValid(filesDirFile);
                        long unzipEnd = System.currentTimeMillis();
                        stats.unzipCostMs = unzipEnd - dotEnd;

                        if (isSoFileValid) {
                            notifySuccess();
                        } else {
                            notifyFailed();
                        }
                    } else {
                        notifyFailed();
                    }
                } else {
                    notifyFailed();
                }

                // The first failing stage, in pipeline order, decides the code; if none failed,
                // resultCode keeps its default 0. An abort set in the loop is kept rather than
                // overwritten.
                if (!downloadOk) {
                    if (stats.resultCode != ERR_DOWNLOAD_ABORT) {
                        stats.resultCode = ERR_DOWNLOAD;
                    }
                } else if (!builtinSha1Loaded) {
                    stats.resultCode = ERR_DOWNLOAD;
                } else if (!isSoArchiveValid) {
                    stats.resultCode = ERR_VERIFY;
                } else if (!isSoFileValid) {
                    stats.resultCode = ERR_CHECK;
                }

                if (useLzma(abiFinal)) {
                    stats.subModule = BuildConfig.THUNDERBOLT_SO_MODULE.toLowerCase() + "-lzma";
                } else {
                    stats.subModule = BuildConfig.THUNDERBOLT_SO_MODULE.toLowerCase() + "-zip";
                }
                // Runs after notifying, so listeners are not held up by the report's network
                // calls.
                reportWithRetry();
            }

            // Up to three report attempts, one right after another with no delay.
            private void reportWithRetry() {
                // report
                int reportRetryCount = 0;
                do {
                    if (reportStats(stats)) {
                        break;
                    }
                    reportRetryCount += 1;
                    if (reportRetryCount >= 3) {
                        break;
                    }
                } while (true);
            }

            // Locks the class, the same monitor the synchronized static methods use, so clearing
            // callbacks and downloadThread does not interleave with downloadSoFiles queuing a
            // listener. Callbacks run on this download thread while the lock is held.
            private void notifyFailed() {
                synchronized (ThunderSoLoader.class) {
                    for (IThunderLibDownloadStatusCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onLibDownloadFailed();
                        }
                    }
                    callbacks.clear();
                    downloadThread = null;
                }
            }

            // Same steps as notifyFailed but reports success; both end the download so a new one
            // may start.
            private void notifySuccess() {
                synchronized (ThunderSoLoader.class) {
                    for (IThunderLibDownloadStatusCallback callback : callbacks) {
                        if (callback != null) {
                            callback.onLibDownloadSuccess();
                        }
                    }
                    callbacks.clear();
                    downloadThread = null;
                }
            }

            // Streams one URL into the cache directory under buildArchiveName of that URL,
            // replacing any older file of that name. The outcome goes to downloadOk, and short
            // tags go to stats.errorMessage.
            private void downloadFile(String downloadLibUrl) {
                downloadOk = true;

                URL downloadUrl = null;
                try {
                    downloadUrl = new URL(downloadLibUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (null == downloadUrl) {
                    LogRegistry.error(LOG_TAG, "url error " + downloadLibUrl);
                    downloadOk = false;
                    return;
                }

                HttpURLConnection conn = null;
                int httpResponseCode = 0;
                try {
                    conn = (HttpURLConnection) downloadUrl.openConnection();
                    // Allows 10 s to connect and 6 s between reads; a longer stall throws, and the
                    // outer loop retries.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(6 * 1000);
                    conn.connect();
                    // If connect fails, conn is still non-null, so "-0" is recorded below and the
                    // length check decides what happens next.
                    httpResponseCode = conn.getResponseCode();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    LogRegistry.error(LOG_TAG, "UnknownHostException!");
                    stats.errorMessage += "-uh-exc";
                } catch (Throwable e) {
                    e.printStackTrace();
                    LogRegistry.error(LOG_TAG, "open connection except!");
                    stats.errorMessage += "-conn-exc";
                }

                if (null == conn) {
                    LogRegistry.error(LOG_TAG, "open connection failed!");
                    downloadOk = false;
                    return;
                }

                stats.errorMessage += "-" + httpResponseCode;

                int numRead = 0;
                int totalSize = 0;
                try {
                    int downloadTotal = conn.getContentLength();
                    // getContentLength returns -1 when the length is unknown, for example with
                    // chunked transfer, and such a response is rejected. The finally block still
                    // disconnects after this return.
                    if (downloadTotal < 0) {
                        downloadOk = false;
                        stats.errorMessage += "-len-err";
                        return;
                    }
                    InputStream is = new BufferedInputStream(conn.getInputStream());
                    // The URL's ending selects .lz, .zip or .sha1, so the saved name matches what
                    // the later checks look up.
                    File file = new File(cacheDirFile, buildArchiveName(downloadLibUrl, abiFinal));
                    FileOutputStream writeStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    long startTime = System.nanoTime();
                    long lastLogTime = startTime;
                    while (true) {
                        try {
                            numRead = is.read(buffer);
                        } catch (Throwable e) {
                            // the read size is cleared when the read itself fails
                            numRead = 0;
                            throw e;
                        }
                        // read returns -1 at end of stream; 0 is treated the same way.
                        if (numRead <= 0) {
                            writeStream.close();
                            break;
                        }
                        writeStream.write(buffer, 0, numRead);
                        totalSize += numRead;
                        long tmpLastLogTime = System.nanoTime();
                        // Logs at most about once per second, and speed is the average since the
                        // start. For example, 2,000,000 bytes after 2,000,000,000 ns gives
                        // 1,000,000 bytes/sec.
                        if (tmpLastLogTime - lastLogTime > 1000000000L) {
                            LogRegistry.info(LOG_TAG, "download progress " + totalSize + "/" + downloadTotal + " speed " + totalSize * 1000000000L / (tmpLastLogTime - startTime) + " bytes/sec");
                            lastLogTime = tmpLastLogTime;
                        }
                    }
                } catch (Throwable e) {
                    downloadOk = false;
                    LogRegistry.error(LOG_TAG, "read connection except!");
                    e.printStackTrace();
                    // A failure after a successful read leaves numRead positive and is tagged
                    // -rd-exc. A failing read has zeroed numRead, so it is tagged -wr-exc only
                    // while nothing has been received yet, and gets no tag otherwise.
                    if (numRead != 0) {
                        stats.errorMessage += "-rd-exc";
                    } else if (totalSize == 0) {
                        stats.errorMessage += "-wr-exc";
                    }
                } finally {
                    conn.disconnect();
                }
            }
        });
        downloadThread.start();
        return false;
    }

    /**
     * Sends the stats as a GET and returns true only on HTTP 200. The URL is the domain prefix
     * plus the report host, followed by buildReportParams and then stats.toString.
     */
    private static boolean reportStats(DownloadStats stats) {
        if (stats == null) {
            return false;
        }
        String downloadUrl = "";
        downloadUrl = String.format(REPORT_URL_FORMAT, (domainPrefix == null ? "" : domainPrefix) + REPORT_HOST);
        String urlString = downloadUrl + buildReportParams() + stats.toString();
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (null == url) {
            LogRegistry.error(LOG_TAG, "report url failed!");
            return false;
        }

        HttpURLConnection conn = null;
        boolean result = false;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(6 * 1000);
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogRegistry.error(LOG_TAG, "open connection except!");
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Unpacks the archive at archivePath into files/thunder, trying up to four times; retryCount
     * is 4 after the fourth failure. On success archivePath is cleared, so isPendingDownload turns
     * false. The result is reported on loadHandler's thread, so this method does not wait on the
     * network.
     */
    public static synchronized boolean extractNativeLib(Context context, String abi) {
        initDomainPrefix(context);
        File filesDirFile = context.getFilesDir();

        long t1 = System.currentTimeMillis();
        String result = "";
        boolean finalResult = false;
        int retryCount = 0;
        do {
            // An empty string means success; any other value is an error tag or the native return
            // code.
            result = extractSo7z(true, filesDirFile, abi);
            if (result.equals("")) {
                setArchivePath(null);
                finalResult = true;
            }
            if (finalResult) {
                break;
            }

            retryCount += 1;
            if (retryCount > 3) {
                break;
            }

        } while (true);

        long t2 = System.currentTimeMillis();
        // Cost is reported only on success; a failed run reports 0.
        long costTime = finalResult ? t2 - t1 : 0;

        // Same lazy setup as in downloadSoFiles. Both methods hold the class lock, so only one
        // handler thread is created.
        if (loadThread == null) {
            loadThread = new HandlerThread("yrtcSoLoadState");
            loadThread.start();
            Looper looper = loadThread.getLooper();
            loadHandler = new Handler(looper);
        }
        LogRegistry.info(LOG_TAG, "extractNativeLib result=" + finalResult + ", unzipCost=" + costTime + ", err=" + result);
        loadHandler.post(new ReportTask(abi, getEncodedAppId(context), finalResult, costTime, retryCount, result));
        return finalResult;
    }

    /**
     * Returns "" on success or a short error tag. With isCreateTempDir true it empties or creates
     * files/thunder and extracts there; otherwise it writes straight into dir. On success it
     * creates an empty marker named like the checksum file, so isLibReady passes without a
     * downloaded checksum.
     */
    private static String extractSo7z(boolean isCreateTempDir, File dir, String abi) {
        File tmpDir = dir;
        if (isCreateTempDir) {
            tmpDir = new File(dir, LIB_DIR_NAME);
            if (!tmpDir.exists()) {
                if (!tmpDir.mkdir()) {
                    LogRegistry.error(LOG_TAG, "mkdir failed " + tmpDir.getAbsolutePath());
                }
            } else {
                // Old files are removed before extracting; a subdirectory that still has content
                // fails to delete and is only logged.
                File[] oldFiles = tmpDir.listFiles();
                if (oldFiles != null) {
                    for (File file : oldFiles) {
                        if (!file.delete()) {
                            LogRegistry.error(LOG_TAG, "delete file failed " + file.getAbsolutePath());
                        } else {
                            LogRegistry.info(LOG_TAG, "extractSo7z delete file:" + file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        if (!tmpDir.exists()) {
            LogRegistry.error(LOG_TAG, "mkdir so files failed");
            return "-mk-err";
        }

        String result = "";
        String soPath = tmpDir.getAbsolutePath() + File.separator + SO_NAME;

        try {
            // A non-zero native result comes back as its decimal text and skips the marker step
            // below.
            result = unlzma(archivePath, soPath);
        } catch (Throwable e) {
            LogRegistry.error(LOG_TAG, "UnLzma: " + e.toString());
            return "-lz-exc";
        }

        if (result.equals("")) {
            soPath = tmpDir.getAbsolutePath() + File.separator + buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi);
            try {
                File sha1file = new File(soPath);
                LogRegistry.info(LOG_TAG, "createSo7zSha1File: " + soPath);
                // createNewFile returns false when the file already exists, and that case is
                // tagged -sh1-new.
                if (sha1file.createNewFile()) {
                    return result;
                } else {
                    result = "-sh1-new";
                }
            } catch (Exception e) {
                LogRegistry.error(LOG_TAG, "createSo7zSha1File: " + e.toString());
                result = "-sh1-exc";
            }
        }
        LogRegistry.error(LOG_TAG, "extractSo7zAndCreateSha1File failed! ");
        return result;
    }

    /**
     * Maps the native return code to this class's string convention: 0 becomes "", and anything
     * else its decimal text, so 1 becomes "1". Any Throwable from the native side, including a
     * link error, is rethrown as a plain Exception.
     */
    private static String unlzma(String src, String dst) throws Exception {
        int ret = -1;
        try {
            ret = UnLzma.extract7z(src, dst);
            LogRegistry.info(LOG_TAG, "unlzma: ret =" + ret);
            if (ret != 0) {
                return String.valueOf(ret);
            } else {
                return "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new Exception("unlzma exception!!!");
        }
    }

    /**
     * Needs both the .lz archive and the checksum file in dir. After extraction the checksum file
     * is copied into files/thunder as the readiness marker. The cached download files are deleted
     * in every case, so a failed run must download them again.
     */
    private static String extractLzArchive(File dir, File filesDirFile, String abi) {
        String path = new File(dir, buildArchiveName(LZ_LIB_RES_SUFFIX, abi)).getAbsolutePath();
        boolean existSo7z = new File(dir, buildArchiveName(LZ_LIB_RES_SUFFIX, abi)).exists();
        if (!existSo7z) {
            return "-lz-null";
        }
        LogRegistry.info(LOG_TAG, "soFilesDownloaded: path =" + path);
        LogRegistry.info(LOG_TAG, "soFilesDownloaded: length =" + new File(path).length());

        String path2 = new File(dir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)).getAbsolutePath();
        boolean existSha1 = new File(dir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)).exists();
        if (!existSha1) {
            return "-sh1-null";
        }

        File tmpDir = new File(filesDirFile, LIB_DIR_NAME);
        if (tmpDir.exists()) {
            File[] oldFiles = tmpDir.listFiles();
            if (oldFiles != null) {
                for (File file : oldFiles) {
                    if (!file.delete()) {
                        LogRegistry.error(LOG_TAG, "delete file failed " + file.getAbsolutePath());
                    }
                }
            }
        } else {
            if (!tmpDir.mkdir()) {
                LogRegistry.error(LOG_TAG, "mkdir failed " + tmpDir.getAbsolutePath());
            }
        }
        if (!tmpDir.exists()) {
            LogRegistry.error(LOG_TAG, "mkdir so so files failed");
            return "-mk-err";
        }

        String result = "";
        try {
            String dstPath = tmpDir.getAbsolutePath() + File.separator + "libthunder.so";
            result = unlzma(path, dstPath);

            // The copy runs even when unlzma returned a non-empty code; the caller's isSoFileValid
            // hash check judges the library.
            copyFile(new File(path2), new File(tmpDir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)));
        } catch (Exception e) {
            e.printStackTrace();
            result = "-lz-exc";
        } finally {
            cleanSoArchiveAndSha1File(dir);
        }

        return result;
    }

    /**
     * Zip counterpart of extractLzArchive with the same steps and the same cache cleanup. Success
     * is judged by the caller through isSoFileValid, not by this method's result or unzip's error
     * string.
     */
    private static boolean prepareZipArchive(File dir, File filesDirFile, String abi) {
        String path = new File(dir, buildArchiveName(ZIP_LIB_RES_SUFFIX, abi)).getAbsolutePath();
        boolean existZip = new File(path).exists();
        if (!existZip) {
            return false;
        }

        String path2 = new File(dir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)).getAbsolutePath();
        boolean existSha1 = new File(path2).exists();
        if (!existSha1) {
            return false;
        }

        File tmpDir = new File(filesDirFile, LIB_DIR_NAME);
        if (tmpDir.exists()) {
            File[] oldFiles = tmpDir.listFiles();
            if (oldFiles != null) {
                for (File file : oldFiles) {
                    if (!file.delete()) {
                        LogRegistry.error(LOG_TAG, "delete file failed " + file.getAbsolutePath());
                    }
                }
            }
        } else {
            if (!tmpDir.mkdir()) {
                LogRegistry.error(LOG_TAG, "mkdir failed " + tmpDir.getAbsolutePath());
            }
        }
        if (!tmpDir.exists()) {
            LogRegistry.error(LOG_TAG, "mkdir so so files failed");
            return false;
        }

        try {
            unzip(path, tmpDir.getAbsolutePath());

            copyFile(new File(path2), new File(tmpDir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            cleanSoArchiveAndSha1File(dir);
        }

        return false;
    }

    /**
     * 解压zip文件到指定目录，成功返回空字符串
     *
     * @param zipFile    zip文件路径
     * @param soDirPath  解压路径
     */
    public static String unzip(String zipFile, String soDirPath) throws IOException {
        try {
            File soFileDir = new File(soDirPath);
    
            if (!soFileDir.isDirectory()) {
                soFileDir.mkdirs();
            }
    
            ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipFile));
    
            try {
                for (ZipEntry entry = zipStream.getNextEntry(); entry != null; entry = zipStream.getNextEntry()) {
                    String fileName = entry.getName();
    
                    // Entries whose name contains "../" are skipped and not written anywhere.
                    if (fileName.contains("../")) {
                        continue;
                    }
    
                    if (entry.isDirectory()) {
                        File fPath = new File(soDirPath + File.separator + fileName);
                        if (!fPath.isDirectory()) {
                            fPath.mkdirs();
                        }
                    } else {
                        String targetFilePath = soDirPath + File.separator + fileName;
                        // Opened in overwrite mode. Parent folders are created only by directory
                        // entries, so a file's folder must already exist when its entry is
                        // reached.
                        FileOutputStream fos = new FileOutputStream(targetFilePath, false);
                        try {
                            byte[] buffer = new byte[4096];
                            // read returns -1 at the end of the current entry, which ends the copy
                            // for that entry.
                            for (int len = zipStream.read(buffer); len > 0; len = zipStream.read(buffer)) {
                                fos.write(buffer, 0, len);
                            }
                            zipStream.closeEntry();
                        } finally {
                            fos.close();
                        }
                    }
                }
                return "";
            } finally {
                zipStream.close();
            }
        } catch (Exception e) {
            LogRegistry.error(LOG_TAG, "Unzip exception: " + e.toString());
            return "-zip-exc";
        }
    }

    /**
     * Removes downloaded files from the cache directory: files starting with "thunderbolt-" that
     * end in .zip or .sha1 and, because of how the condition groups, every file ending in .lz
     * whatever its prefix.
     */
    private static void cleanSoArchiveAndSha1File(File dir) {
        File[] cachFiles = dir.listFiles();
        if (cachFiles != null) {
            for (File file : cachFiles) {
                if ((file.getName().startsWith("thunderbolt-")
                        && (file.getName().endsWith(ZIP_LIB_RES_SUFFIX)||file.getName().endsWith(LIB_RES_RIPEMD_SUFFIX)))
                        || file.getName().endsWith(LZ_LIB_RES_SUFFIX)) {
                    if (!file.delete()) {
                        LogRegistry.error(LOG_TAG, "delete file failed " + file.getAbsolutePath());
                    } else {
                        LogRegistry.info(LOG_TAG, "delete file ok " + file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Builds "package-versionName", URL-encoded, for the module version field; a package "a.b"
     * with version "1.0" gives "a.b-1.0". Returns null for a null context.
     */
    private static String getEncodedAppId(Context context) {
        if (context != null) {
            String appVersion = getAppVersion(context);
            String moudleVersion = context.getPackageName() + "-" + appVersion;
            return URLEncoder.encode(moudleVersion);
        } else {
            return null;
        }
    }

    /**
     * Errors are printed and swallowed; a failed marker copy shows up later as isLibReady
     * returning false.
     */
    private static void copyFile(File src, File dst) {
        try {
            FileInputStream srcStream = new FileInputStream(src);
            FileOutputStream dstStream = new FileOutputStream(dst);
            byte[] buffer = new byte[512];
            int dstBytes = 0;
            while ((dstBytes = srcStream.read(buffer)) > 0) {
                dstStream.write(buffer, 0, dstBytes);
            }
            srcStream.close();
            dstStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashes the extracted library and compares it with the second line of the checksum file.
     * loadExpectedSha1 must have run in this process; otherwise expectedLibSha1 is null and the
     * result is false.
     */
    public static boolean isSoFileValid(File libExtractDir) {
        File resDir = new File(libExtractDir, LIB_DIR_NAME);
        if (!resDir.exists()) {
            return false;
        }
        File libthunder = new File(resDir, "libthunder.so");
        if (!libthunder.exists()) {
            LogRegistry.info(LOG_TAG, "checkThunderSoFile libthunder is not exists!");
            return false;
        }
        LogRegistry.info(LOG_TAG, "checkThunderSoFile libthunder is ok, length=" + libthunder.length());
        return sha1OfFile(libthunder).equals(expectedLibSha1);
    }

    /**
     * Reads two lines: the archive's SHA-1 first, then the library's. A missing second line leaves
     * expectedLibSha1 null. Returns false when the file is missing or unreadable, and the fields
     * then keep any earlier values.
     */
    private static boolean loadExpectedSha1(File dir, String abi) {
        String path = new File(dir, buildArchiveName(LIB_RES_RIPEMD_SUFFIX, abi)).getAbsolutePath();
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        try {
            InputStream in = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line = reader.readLine();
            expectedSha1 = line;
            line = reader.readLine();
            expectedLibSha1 = line;
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns the same value as getAbi.
     */
    public static String getPreferredAbi() {
        return getAbi();
    }

    /**
     * A value stored by downloadSoFiles wins. Otherwise an ARM primary ABI is mapped by process
     * bitness: a 64-bit process gets arm64-v8a, and a 32-bit one gets armeabi-v7a even on a 64-bit
     * device. Non-ARM names such as x86_64 are returned unchanged.
     */
    public static String getAbi() {
        if (ThunderSoLoader.abi != null) {
            return ThunderSoLoader.abi;
        }
        String primaryAbi = Build.SUPPORTED_ABIS[0];
        if (primaryAbi.contains("arm")) {
            if (ThunderSoLoader.is64BitDevice()) {
                primaryAbi = ABI_ARM64_V8;
            } else {
                primaryAbi = ABI_ARMEABI_V7;
            }
        }

        return primaryAbi;
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset; returns "" only if MD5 is
     * unavailable.
     */
    private static String md5(String file) {
        MessageDigest digest = null;
        String destString = "";
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (digest != null) {
            digest.update(file.getBytes());
            byte[] m = digest.digest();
            destString = toHex(m);
        }

        return destString;
    }

    /**
     * Returns the 40-character lowercase hex SHA-1 of the file, or "" when the file cannot be
     * read, which never matches a real digest.
     */
    private static String sha1OfFile(File file) {
        MessageDigest digest = null;
        String destString = "";
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        FileInputStream fis = null;
        if (digest != null) {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int size = 0;
                while ((size = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, size);
                }
                fis.close();
                byte[] m = digest.digest();
                destString = toHex(m);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return destString;
    }

    /**
     * Report for an extractNativeLib run, built on the calling thread and sent from loadHandler's
     * thread.
     */
    public static class ReportTask implements Runnable {
        public DownloadStats stats;
        public ReportTask(String abi, String moudleVersion, boolean result, long costTime, int reportRetryCount, String errorMessage) {
            stats = new DownloadStats();
            // Success is code 0 with error text "0"; failure is ERR_UNZIP with the error tag from
            // extractSo7z. The sub-module is always the LZMA variant because this path only
            // unpacks LZMA archives.
            stats.resultCode = result ? 0 : ERR_UNZIP;
            stats.errorMessage = result ? "0" : errorMessage;
            stats.abi = abi;
            stats.moduleVersion = moudleVersion;
            stats.retryCount = reportRetryCount;
            stats.unzipCostMs = costTime;
            stats.subModule = BuildConfig.THUNDERBOLT_SO_MODULE.toLowerCase() + "-lzma";
        }

        /**
         * Same three-attempt loop as the download thread's reportWithRetry.
         */
        @Override
        public void run() {
            LogRegistry.info(LOG_TAG, "reportSo7zStats in progress");
            // report
            int reportRetryCount = 0;
            do {
                if (ThunderSoLoader.reportStats(stats)) {
                    break;
                }
                reportRetryCount += 1;
                if (reportRetryCount >= 3) {
                    break;
                }
            } while (true);
        }
    }

    /**
     * Writes two characters per byte, high nibble first, and the mask turns the signed byte into
     * 0..255. For example, byte -85 (0xAB) gives v = 171; 171 >>> 4 = 10 gives 'a' and 171 & 0xf =
     * 11 gives 'b'.
     */
    public static String toHex(byte[] data) {
        char[] result = new char[data.length * 2];
        int i = 0;
        for (byte b: data) {
            int v = (int)b & 0xff;
            result[i + i] = HEX_DIGITS[v >>> 4];
            result[i + i + 1] = HEX_DIGITS[v & 0xf];
            i += 1;
        }
        return new String(result);
    }

    /**
     * Build values that feed archive names, reports and the LZMA choice.
     */
    static class BuildConfig {
        static final String VERSION_NAME = "4.4.9.13";
        static final String THUNDERBOLT_SO_MODULE = "fullvideo";
    }
}

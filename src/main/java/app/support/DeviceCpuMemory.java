/*
 * Collects device and process metrics: CPU usage from the top command or /proc counters, memory
 * percentages from the Java runtime, ActivityManager and /proc/meminfo, core count, an OS string
 * and screen resolution. All state is static and shared by every caller: the ActivityManager, the
 * resolution, the CPU result with its refresh time, the open /proc files and the previous CPU
 * counters. CPU usage from /proc needs two samples, so the first reading only records a baseline;
 * the constructor calls getCpuData to take it.
 */
package app.support;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class DeviceCpuMemory {
    private static final String TAG = "j";

    /**
     * Filled lazily by getActivityManager from whichever Context arrives first.
     */
    private static ActivityManager activityManager;
    /**
     * 屏幕分辨率缓存
     */
    private static String cachedResolution;
    /**
     * CPU使用率缓存
     */
    private static int[] cachedCpuData;
    private static long lastUpdateTime;
    private static final int UPDATE_INTERVAL = 5000; // 5 seconds


    /**
     * Opened once by readCpuUsageFromProc and kept open; later reads seek back to the start.
     */
    private static RandomAccessFile cpuStatFile = null;
    private static RandomAccessFile appStatFile = null;
    /**
     * Counters from the previous /proc sample; null until the first sample is recorded.
     */
    private static Long lastTotalCpuTime = null;
    private static Long lastAppCpuTime = null;

    public DeviceCpuMemory() {
        getCpuData();
    }

    /**
     * A null context yields null only while nothing is cached; once cached, later contexts are
     * ignored.
     */
    public synchronized static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            if (context == null) {
                return null;
            }
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager = manager;
        }
        return activityManager;
    }

    /**
     * 获取Java虚拟机内存占用率 （返回内存使用的百分比数）
     *
     * @return int (eg：48表示内存使用率为48%)
     */
    public static int getJavaHeapUsagePercent(Context context) {
        ActivityManager am = getActivityManager(context);
        if (am == null) {
            return 0;
        }

        int serviceMemory = am.getMemoryClass();
        System.out.println("memory: " + serviceMemory);
        // Measures this process's Java heap, not device memory: used share = (total − free) /
        // total × 100, e.g. total 64 MB and free 16 MB → 75. getMemoryClass is only printed and
        // does not affect the result.
        float total = (float) (Runtime.getRuntime().totalMemory() * 1.0 / 1024 / 1024);
        float free = (float) (Runtime.getRuntime().freeMemory() * 1.0 / 1024 / 1024);

        float freePercent = (total - free) / (total * 1.0f) * 100;

        return (int) (freePercent);
    }

    /** 获取可用内存大小
     *
     * @param context 上下文
     * @return 内存大小(字节)
     */
    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = getActivityManager(context);
        if (activityManager == null) {
            return 0;
        }

        // availMem is in bytes; getUsedMemoryPercent divides it by 1024 to match the kB of
        // /proc/meminfo.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * 从/proc/stat和/proc/[PID]/stat文件中读取总的、进程的CPU时间计算CPU使用率
     *
     * @return CPU使用率数组（应用CPU使用率，总CPU时间差×100）
     */
    private static int[] readCpuUsageFromProc() {
        int[] result = new int[]{0, 0};
        int tempTotalCpu = 0;
        int totalCpuUsage = 0;
        try {
            if (cpuStatFile == null || appStatFile == null) {
                cpuStatFile = new RandomAccessFile("/proc/stat", "r");
                int pid = android.os.Process.myPid();
                appStatFile = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            } else {
                cpuStatFile.seek(0L);
                appStatFile.seek(0L);
            }
            String cpuStat = cpuStatFile.readLine();
            String appStat = appStatFile.readLine();

            // With single-space splitting, the summed counters sit at indexes 2 to 8 of the first
            // /proc/stat line, and the process values at indexes 13 and 14.
            String[] cpuStats = cpuStat.split(" ");
            String[] appStats = appStat.split(" ");
            // 总的CPU时间为前7个字段之和
            long totalCpuTime =
                    Long.parseLong(cpuStats[2])
                            + Long.parseLong(cpuStats[3])
                            + Long.parseLong(cpuStats[4])
                            + Long.parseLong(cpuStats[5])
                            + Long.parseLong(cpuStats[6])
                            + Long.parseLong(cpuStats[7])
                            + Long.parseLong(cpuStats[8]);
            // 应用的CPU时间为utime和stime之和
            long appCpuTime = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);

            // 计算两次时间的差值
            if (lastTotalCpuTime == null && lastAppCpuTime == null) {
                // The first sample only stores baselines and returns {0, 0}.
                lastTotalCpuTime = totalCpuTime;
                lastAppCpuTime = appCpuTime;
                return result;
            }
            long totalCpuDiff = totalCpuTime - lastTotalCpuTime;
            long appCpuDiff = appCpuTime - lastAppCpuTime;
            // Example: totalCpuDiff 500 ticks and appCpuDiff 25 → 5. A zero totalCpuDiff makes the
            // float division NaN or infinite, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            int usage = (int) (appCpuDiff / (float) totalCpuDiff * 100);
            lastTotalCpuTime = totalCpuTime;
            lastAppCpuTime = appCpuTime;
            // This is the raw difference times 100, not a percentage: 500 ticks → 50000.
            totalCpuUsage = (int) (totalCpuDiff * 100);
            tempTotalCpu = usage;
            Logger2.info("getCPUData", "mLastCpuTime =" + lastTotalCpuTime + ",mLastAppCpuTime =" + lastAppCpuTime + ",value =" + usage);

        } catch (Exception e) {
            // Any read or parse failure is logged and leaves both entries at 0.
            Logger2.errorWithThrowable(TAG, "getCurrentCPUData", e);
        }
        result[0] = tempTotalCpu;
        result[1] = totalCpuUsage;
        return result;
    }

    /**
     * 获取包含 "CPU" 的列索引
     *
     * @param line   行数据
     */
    private static int findCpuColumnIndex(String line) {
        // Returns the index of the first whitespace-separated token containing "CPU", e.g. 2 for
        // "PID USER %CPU ARGS", else -1.
        if (line.contains("CPU")) {
            String[] header = line.split("\\s+");
            for (int i = 0; i < header.length; i++) {
                if (header[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取当前CPU使用率
     *
     * @return CPU使用率数组
     */
    public static int[] getCpuData() {
        long currentTime = System.currentTimeMillis();
        // 每隔5s获取一次
        if (cachedCpuData != null && (currentTime - lastUpdateTime) < UPDATE_INTERVAL) {
            // Within UPDATE_INTERVAL the same array object is returned, so all callers share it.
            return cachedCpuData;
        }
        int sdk = Build.VERSION.SDK_INT;
        // From API 26 the reading comes from top, earlier from /proc. Index 0 is the app percent
        // in both, but index 1 differs: summed per-process percentages from top, total-time
        // difference × 100 from /proc.
        if (sdk >= Build.VERSION_CODES.O) {
            cachedCpuData = readCpuUsageFromTop();
        } else {
            cachedCpuData = readCpuUsageFromProc();
        }
        // Set even when the read failed, so zeros are also cached for UPDATE_INTERVAL.
        lastUpdateTime = currentTime;
        return cachedCpuData;
    }

    /**
     * Runs top once and walks its table. A header line sets cpuColumn, and lines before it are
     * skipped. The line starting with this process's pid sets the app value. Every data line, that
     * one included, adds to the total. Each cell is divided by the processor count, e.g. "12.5%"
     * on 8 cores → 1.
     */
    private static int[] readCpuUsageFromTop() {
        int currentAppFloat = 0;
        int currentTotalFloat = 0;
        Process topProcess = null;
        try {
            topProcess = Runtime.getRuntime().exec("top -n 1");
            BufferedReader reader = new BufferedReader(new InputStreamReader(topProcess.getInputStream()));
            String line;
            int cpuColumn = -1;

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // Any line containing "CPU" counts as a header, replacing the column index rather
                // than adding data.
                int index = findCpuColumnIndex(line);
                if (index != -1) {
                    cpuColumn = index;
                    continue;
                }

                if (line.startsWith(String.valueOf(android.os.Process.myPid()))) {
                    if (cpuColumn == -1) {
                        continue;
                    }
                    String[] parts = line.split("\\s+");
                    if (parts.length <= cpuColumn) {
                        continue;
                    }
                    String usageStr = parts[cpuColumn];
                    if (usageStr.endsWith("%")) {
                        usageStr = usageStr.substring(0, usageStr.lastIndexOf("%"));
                    }
                    // An unparsable cell gives -1, which truncates to 0 once divided by more than
                    // one core (-1/8 → 0).
                    int value = (int) (SafeParser.parseFloatSafely(usageStr) / Runtime.getRuntime().availableProcessors());
                    Logger2.info(TAG, "getCurrentCpuDataForO line.startsWith(String.valueOf(Process.myPid())) value =" + value);

                    currentAppFloat = value;
                    currentTotalFloat += value;
                } else {
                    if (cpuColumn == -1) {
                        continue;
                    }
                    String[] str = line.split("\\s+");
                    if (str.length <= cpuColumn) {
                        continue;
                    }
                    String cpuStr = str[cpuColumn];
                    if (cpuStr.endsWith("%")) {
                        cpuStr = cpuStr.substring(0, cpuStr.lastIndexOf("%"));
                    }
                    int tempValue = (int) (SafeParser.parseFloatSafely(cpuStr) / Runtime.getRuntime().availableProcessors());
                    Logger2.info(TAG, "getCurrentCpuDataForO value =" + tempValue);
                    currentTotalFloat += tempValue;
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getCurrentCpuDataForO", e);
        } finally {
            if (topProcess != null) {
                topProcess.destroy();
            }
        }
        int[] result = new int[]{0, 0};
        result[0] = currentAppFloat;
        result[1] = currentTotalFloat;
        Logger2.info(TAG, "result result[0] =" + result[0] + ",result[1] =" + result[1]);
        return result;
    }

    /**
     * CPU目录过滤器，匹配 cpu0、cpu1 等目录
     */
    private static final FileFilter CPU_DIR_FILTER = pathname -> {
        // Accepts "cpu" followed only by digits, e.g. cpu0 or cpu12 but not cpufreq; the bare name
        // "cpu" also passes, since the loop then has nothing to check.
        final String _path = pathname.getName();
        if (_path.startsWith("cpu")) {
            // 跳过前缀"cpu"，其余字符须全为数字
            for (int i = 3; i < _path.length(); i++) {
                if (_path.charAt(i) < '0' || _path.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        }
        return false;
    };

    /**
     * 获取CPU核数
     *
     * @return CPU核数，失败返回-1
     */
    public static int getNumberOfCpuCores() {
        int coreCount = -1;
        try {
            final File file = new File("/sys/devices/system/cpu/");
            final File[] files = file.listFiles(CPU_DIR_FILTER);
            // listFiles returns null when the path cannot be listed; the resulting
            // NullPointerException is caught, leaving -1.
            coreCount = files.length;
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getNumberOfCPUCores", e);
        }
        return coreCount;
    }

    /**
     * 获取当前系统的OS 版本号
     *
     * @return String
     */
    public static String getOsRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取当前系统的OS版本
     * @return String OS版本
     */
    public static String getOsName() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("ANDROID ");
            String os = getOsRelease();
            // Keeps the major part, then everything after the first dot, with 0 as default:
            // "8.1.0" → "ANDROID 8.1.0", "11" → "ANDROID 11.0", "9." → "ANDROID 9.0".
            int dot = os.indexOf(".");
            int index = dot + 1;
            String str = dot >= 0 && index < os.length() ? os.substring(index) : "0";

            sb.append(dot >= 0 ? os.substring(0, dot) : os).append(".")
                    .append(str);

            return sb.toString();
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getOs", e);
            return "-1";
        }
    }

    /** 获取进程CPU占用率
     * @param pid 进程ID
     * @return int CPU占用率
     */
    public static int getProcessCpuUsage(String pid) {
        double cpuValue = 0;

        try {
            RandomAccessFile reader1 = null;
            RandomAccessFile reader2 = null;
            String load1 = null;
            String load2 = null;

            // Takes two samples 360 ms apart. The total sums every field from index 2 of the first
            // /proc/stat line. The process time sums indexes 13 to 16 (utime, stime, cutime,
            // cstime) of the pid's stat line.
            reader1 = new RandomAccessFile("/proc/stat", "r");
            load1 = reader1.readLine();
            String[] toks1 = load1.split(" ");
            int length1 = toks1.length;
            double totalCpuBegin = 0;
            double processCpuBegin = 0;
            // 第一次获取的CPU使用情况
            for (int i = 2; i < length1; i++) {
                totalCpuBegin = totalCpuBegin + Double.parseDouble(toks1[i]);
            }

            reader2 = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            load2 = reader2.readLine();
            String[] toks2 = load2.split(" ");
            processCpuBegin =
                    Double.parseDouble(toks2[13])
                    + Double.parseDouble(toks2[14])
                    + Double.parseDouble(toks2[15])
                    + Double.parseDouble(toks2[16]);

            try {
                Thread.sleep(360);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 第二次获取CPU使用情况
            reader1.seek(0L);
            load1 = reader1.readLine();
            reader1.close();
            String[] toks = load1.split(" ");
            double totalCpuEnd = 0;
            double processCpuEnd = 0;
            int length = toks.length;
            for (int i = 2; i < length; i++) {
                totalCpuEnd = totalCpuEnd + Double.parseDouble(toks[i]);
            }
            reader2.seek(0L);
            load2 = reader2.readLine();
            reader2.close();
            String[] tok3 = load2.split(" ");
            processCpuEnd = Double.parseDouble(tok3[13])
                    + Double.parseDouble(tok3[14])
                    + Double.parseDouble(tok3[15])
                    + Double.parseDouble(tok3[16]);

            // Example: the process grows by 9 ticks while the total grows by 300 → 3, truncated.
            // Failures return -1, distinct from a real 0.
            cpuValue = (processCpuEnd - processCpuBegin) * 100 / (totalCpuEnd - totalCpuBegin);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getProcessCpuUsage", e);
            return -1;
        }

        return (int) cpuValue;
    }

    /**
     * 获取手机屏幕分辨率
     * @return String 手机屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // Only a non-empty cached value is reused, so a failed attempt is retried on the next
        // call.
        if (!TextUtils.isEmpty(cachedResolution)) {
            return cachedResolution;
        }

        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(dm);

            cachedResolution = dm.widthPixels + "*" + dm.heightPixels;

            return cachedResolution;
        } catch (Exception e) {
            Logger2.error(TAG, "getScreenResolution " + e.getMessage());
            // The cache is still unset here, so this returns null or empty; a null context also
            // ends up here.
            return cachedResolution;
        }
    }

    /** 获取机器内存大小
     *
     * @return long 内存大小(kb)
     */
    public static long getTotalMemorySize() {
        long totalMemSize = -1;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 2 * 1024);
            String memInfo = reader.readLine();
            // MemTotal must be on the first line; otherwise indexOf gives -1, substring throws,
            // and -1 is returned.
            memInfo = memInfo.substring(memInfo.indexOf("MemTotal:"));
            reader.close();
            // Non-digits are stripped, so "MemTotal:   3809036 kB" → 3809036 kB; values beyond int
            // range fail to parse and give -1.
            totalMemSize = Integer.parseInt(memInfo.replaceAll("\\D+", ""));
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getTotalMemorySize", e);
        }

        return totalMemSize;
    }

    /** 获取机器当前内存占用百分比
     *
     * @return int 内存占用百分比，失败返回-1
     */
    public static int getUsedMemoryPercent(Context context) {
        int usedPercentValue = -1;

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 2 * 1024);
            String memInfo = reader.readLine();
            memInfo = memInfo.substring(memInfo.indexOf("MemTotal:"));
            reader.close();

            long totalMemSize = Integer.parseInt(memInfo.replaceAll("\\D+", ""));
            // Bytes become kB to match MemTotal. Example: total 4,000,000 kB and available
            // 1,000,000 kB → 75. With no ActivityManager, available is 0 and the result is 100.
            long availableMemory = getAvailableMemory(context) / 1024;
            usedPercentValue = (int) ((totalMemSize - availableMemory) / (totalMemSize * 1.0f) * 100);
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getUsedPercentValue", e);
        }

        return usedPercentValue;
    }
}

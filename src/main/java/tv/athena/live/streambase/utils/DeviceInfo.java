/*
 * Reads device and app facts for the streaming layer: the package and version name through the
 * package manager, the first CPU core's current frequency from sysfs, total RAM from
 * ActivityManager, and a per-install identifier kept in PrefStorage. Package name, version name
 * and the identifier are cached in volatile static fields, so after a successful lookup later
 * calls return the cached value without touching the Context. The package, version, CPU and RAM
 * lookups swallow their failures and return null or 0 instead of throwing.
 */
package tv.athena.live.streambase.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

import app.live.log.Logger2;
import tv.athena.live.streambase.services.utils.FP;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static final String LOG_TAG = "RuntimeKit";

    private static volatile String packageName;
    private static volatile String versionName;
    private static volatile String uniqueId;

    public static String getAppPackageName(Context context) {
        // The cache is bypassed whenever FP.isEmptyString treats the stored name as empty, so a
        // failed lookup, which leaves the field null, is tried again on the next call.
        if (!FP.isEmptyString(packageName)) {
            return packageName;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            packageName = packageInfo.packageName;
        } catch (Throwable ignored) {
            packageName = null;
        }

        return packageName;
    }

    public static String getAppVersionName(Context context) {
        if (!FP.isEmptyString(versionName)) {
            return versionName;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getCpuFrequency() {
        int result = 0;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            // Returns 0 when the file is missing, unreadable or empty: a null first line makes
            // trim() throw, and the Throwable catch keeps result at 0. The number is returned as
            // the file gives it, with no unit conversion, and both readers are closed in finally
            // even when parsing fails.
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            bufferedReader = new BufferedReader(fileReader);
            result = Integer.parseInt(bufferedReader.readLine().trim());
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static long getTotalRam(Context context) {
        long result = 0;
        try {
            // Any failure here, including a null Context, is logged and yields 0 rather than a
            // partial value.
            ActivityManager systemService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            systemService.getMemoryInfo(memoryInfo);
            result = memoryInfo.totalMem;
        } catch (Throwable t) {
            Logger2.info(LOG_TAG, "getTotalRam failed!");
        }
        return result;
    }


    public static String getCachedUniqueId() {
        return uniqueId;
    }

    /**
     * Returns its argument so a caller can store and assign in one expression, as the load
     * callback below does.
     */
    public static String setUniqueId(String id) {
        uniqueId = id;
        return id;
    }

    /**
     * Resolution order: first the cached field, then the value PrefStorage passes to the load
     * callback for the key "Unique ID", then a freshly generated random UUID, which is saved under
     * the same key.
     */
    public static String getUniqueId(Context context) {
        if (uniqueId != null) {
            return uniqueId;
        }

        PrefStorage sp = new PrefStorage(context.getApplicationContext(), LOG_TAG);

        sp.load(new PrefStorage.Load() {
            @Override
            public String getDefaultValue() {
                return null;
            }

            @Override
            public boolean decode(String value) {
                uniqueId = setUniqueId(value);
                return true;
            }

            @Override
            public String key() {
                return "Unique ID";
            }
        });

        if (uniqueId == null) {
            // The field must be set before save, because the Store callback reads the id back
            // through getCachedUniqueId instead of capturing a local.
            uniqueId = UUID.randomUUID().toString();
            sp.save(new PrefStorage.Store() {
                @Override
                public String encoded() {
                    return getCachedUniqueId();
                }

                @Override
                public String key() {
                    return "Unique ID";
                }
            });
        }

        return uniqueId;
    }
}

/*
 * Wraps platform calls that expose device details (the default display, a default sensor,
 * installed packages, one package's info, running processes) in one pattern. Each logs when the
 * config's debug flag is on, fetches through a CacheProxy store where one is used, and sends a
 * summary to DataLogger.report only when the platform call actually ran. A one-element int array
 * captured by the fetcher records that the platform was queried. If anything throws, the method
 * returns null when the platform was already queried and otherwise calls it directly.
 */
package com.yy.sec.yyprivacysdk.lib;

import app.cache.CacheProxy;
import app.cache.DisplayCache;
import app.cache.PackageInfoCache;
import app.cache.PackageInfoListCache;
import app.cache.RunningProcessListCache;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.yy.sec.yyprivacysdk.PrvControlManager;
import com.yy.sec.yyprivacysdk.task.DataLogger;

import java.util.List;

public class DisplayHelper {

    /**
     * Marks the flag before calling the platform, so the caller knows a real query happened.
     */
    private static Display getDefaultDisplayWithFlag(final int[] flag, final WindowManager windowManager) {
        flag[0] = 1;
        return windowManager.getDefaultDisplay();
    }

    @SuppressLint("NewApi")
    public static Display getDefaultDisplay(final WindowManager windowManager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke getDefaultDisplay");
        }
        CacheProxy<Display> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new DisplayCache("resolution");
            Display d = cal.getOrFetch(() -> getDefaultDisplayWithFlag(flag, windowManager));
            // Reports only the size, e.g. "width->1080, height->1920" for a 1080 by 1920 display.
            if (flag[0] == 1) {
                StringBuilder sbd = new StringBuilder();
                sbd.append("width->").append(d.getWidth());
                sbd.append(", height->").append(d.getHeight());
                DataLogger.report("RESOLUTION", sbd.toString(), "resolution");
            }
            return d;
        } catch (Throwable t) {
            return flag[0] == 1 ? null : windowManager.getDefaultDisplay();
        }
    }

    /**
     * No cache is used here, so every call queries the platform and reports the sensor's name.
     */
    public static Sensor getDefaultSensor(final SensorManager sensorManager, final int i) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke getDefaultSensor");
        }
        final int[] flag = new int[1];
        try {
            Sensor s = sensorManager.getDefaultSensor(i);
            // The flag is set after the call. An exception from getDefaultSensor therefore leads
            // to a second direct call, while one from getName or report returns null.
            flag[0] = 1;
            DataLogger.report("SENSOR", s.getName(), "sensor");
            return s;
        } catch (Throwable t) {
            return flag[0] == 1 ? null : sensorManager.getDefaultSensor(i);
        }
    }

    public static List<PackageInfo> getInstalledPackages(final PackageManager packageManager, final int i) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke PackageManager.getInstalledPackages");
        }
        CacheProxy<List<PackageInfo>> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        try {
            cal.store = new PackageInfoListCache("installApps");
            List<PackageInfo> l = cal.getOrFetch(new CacheProxy.Fetcher<List<PackageInfo>>() {
                @Override
                public List<PackageInfo> invokeOriginMethod() {
                    flag[0] = 1;
                    return packageManager.getInstalledPackages(i);
                }
            });
            if (flag[0] == 1) {
                // Package names are joined with a trailing "&", e.g. "a.b&c.d&" for two packages.
                StringBuffer sb = new StringBuffer();
                for (PackageInfo pi : l) {
                    sb.append(pi.packageName).append("&");
                }
                DataLogger.report("INSTALL_APPS", sb.toString(), "ALlInstallApp");
            }
            return l;
        } catch (Throwable t) {
            return flag[0] == 1 ? null : packageManager.getInstalledPackages(i);
        }
    }

    public static PackageInfo getPackageInfo(final PackageManager packageManager, final String packageName, final int type) throws PackageManager.NameNotFoundException {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke PackageManager.getPackageInfo");
        }
        CacheProxy<PackageInfo> cal = new CacheProxy<>();
        final int[] flag = new int[1];
        // The fetcher catches this checked exception and parks it here, so it can be rethrown
        // after the report.
        final PackageManager.NameNotFoundException[] notFound = new PackageManager.NameNotFoundException[1];
        try {
            // The store key is the package name followed by the flags value, e.g. "com.x" with 0
            // gives "com.x0".
            cal.store = new PackageInfoCache(packageName + type);
            PackageInfo pi = cal.getOrFetch(new CacheProxy.Fetcher<PackageInfo>() {
                @Override
                public PackageInfo invokeOriginMethod() {
                    // NameNotFoundException is kept by the fetcher, so a missing package is
                    // reported as "" and then thrown to the caller, as the platform call does.
                    try {
                        flag[0] = 1;
                        return packageManager.getPackageInfo(packageName, type);
                    } catch (PackageManager.NameNotFoundException e) {
                        notFound[0] = e;
                    }
                    return null;
                }
            });
            if (flag[0] == 1) {
                DataLogger.report("INSTALL_APPS", (pi == null ? "" : pi.packageName), "installApp");
            }
            if (notFound[0] != null) {
                throw notFound[0];
            }
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        } catch (Throwable t) {
            // A failure outside the fetcher falls back to the direct call, which may itself throw
            // NameNotFoundException to the caller.
            return flag[0] == 1 ? null : packageManager.getPackageInfo(packageName, type);
        }
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(final ActivityManager manager) {
        if (PrvControlManager.getInstance().getPrivacyControlConfig().isDebug) {
            Log.d("prv_sdk", "invoke ActivityManager.getRunningAppProcesses");
        }
        CacheProxy<List<ActivityManager.RunningAppProcessInfo>> cal = new CacheProxy<List<ActivityManager.RunningAppProcessInfo>>();
        final int[] flag = new int[1];
        try {
            cal.store = new RunningProcessListCache("runningProcess");
            List<ActivityManager.RunningAppProcessInfo> l = cal.getOrFetch(new CacheProxy.Fetcher<List<ActivityManager.RunningAppProcessInfo>>() {
                @Override
                public List<ActivityManager.RunningAppProcessInfo> invokeOriginMethod() {
                    flag[0] = 1;
                    return manager.getRunningAppProcesses();
                }
            });
            if (flag[0] == 1) {
                StringBuilder sbd = new StringBuilder();
                // A null or empty list reports an empty string, which maskValue turns into "0";
                // otherwise the text is the count and the first process name, e.g.
                // "RunningAppProcesses.size->3, first-> name".
                if (l != null && !l.isEmpty()) {
                    sbd.append("RunningAppProcesses.size->").append(l.size());
                    sbd.append(", first-> ").append(l.get(0).processName);
                }
                DataLogger.report("RUNNING_PROCESS", sbd.toString(), "runningProcess");
            }
            return l;
        } catch (Throwable t) {
            return flag[0] == 1 ? null : manager.getRunningAppProcesses();
        }
    }
}

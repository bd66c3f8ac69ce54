package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.HashMap;
import java.util.List;

/**
 * Runs the installed-app scan on the scan thread: 1 scans all user apps (when the host allows it
 * and the server's interval has passed), 2 adds an installed package, 3 removes one.
 */
public final class ConfigHandler extends Handler {
    public final InstalledAppRegistry registry;

    public ConfigHandler(InstalledAppRegistry registry, Looper looper) {
        super(looper);
        this.registry = registry;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = AppEnv.appContext;
        if (context == null || !scanAllowed()) {
            return;
        }
        try {
            switch (msg.what) {
                case 1:
                    scanAll(context);
                    break;
                case 2:
                    addPackage(context, (String) msg.obj);
                    break;
                case 3:
                    synchronized (registry.appInfoMap) {
                        registry.appInfoMap.remove(msg.obj);
                    }
                    AppScanUtils.saveInstalledApps(registry.appInfoMap);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger2.error("ssp_scan", "scan", e);
        }
    }

    private static boolean scanAllowed() {
        QyCustomMade customMade = SdkConfig2.customMade;
        return customMade == null || customMade.alist();
    }

    private void scanAll(Context context) {
        ConfigData config = registry.listener;
        long interval = config != null ? config.expireTime : 0L;
        if (config != null && !config.enabled) {
            return;
        }
        if (interval > 0 && System.currentTimeMillis() - registry.lastSyncTime < interval) {
            return;
        }
        HashMap<String, InstallRecord> result = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            result.put(info.packageName, record(pm, info));
        }
        registry.updateApps(result);
        registry.lastSyncTime = System.currentTimeMillis();
    }

    private void addPackage(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageInfo(packageName, 0);
        synchronized (registry.appInfoMap) {
            registry.appInfoMap.put(packageName, record(pm, info));
        }
        AppScanUtils.saveInstalledApps(registry.appInfoMap);
    }

    private static InstallRecord record(PackageManager pm, PackageInfo info) {
        CharSequence label = info.applicationInfo != null ? pm.getApplicationLabel(info.applicationInfo) : null;
        return new InstallRecord(info.packageName, label != null ? label.toString() : "",
                String.valueOf(info.firstInstallTime), String.valueOf(info.lastUpdateTime),
                info.versionName != null ? info.versionName : "");
    }
}

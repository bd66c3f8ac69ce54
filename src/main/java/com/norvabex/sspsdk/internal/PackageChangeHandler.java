/*
 * Handles package added and removed broadcasts. For an added package with a stored download task,
 * it deletes the record, reports event 35 with download and install details, removes the task from
 * the manager, updates its notification and submits an ApkInstallTask to RemindController. Without
 * a task, it updates the notification by package name and lets AppInstallAttribution report the
 * package if listed. Both actions then forward the package name to InstalledAppRegistry's handler,
 * as message 2 for added and 3 for removed, but only while its loading flag is set.
 */
package com.norvabex.sspsdk.internal;

import android.content.pm.PackageInfo;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public final class PackageChangeHandler {
    public final DownloadTaskManager manager;

    public PackageChangeHandler(DownloadTaskManager manager) {
        this.manager = manager;
    }

    public final void handlePackageBroadcast(String packageName, String action) {
        if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
            this.manager.cacheStore.getClass();
            DownloadTask2 task = DownloadDao.query(packageName);
            AdTaskData context = new AdTaskData(7, 0.0f);
            context.packageName = packageName;
            if (task != null) {
                String taskId = task.getRequestId();
                int eventType = task.installEventType;
                // Install event types 0 and 5 proceed only when the lcsw flag equals "1".
                // Otherwise the method returns early and leaves the stored task, its notification
                // and the registry message untouched.
                if (eventType == 0 || eventType == 5) {
                    // The flag is loaded from preferences into a static field on first use. An
                    // empty stored value leaves it empty, so it is read again on the next
                    // broadcast.
                    if (TextUtils.isEmpty(InstallTrackingSwitch.lcswFlag)) {
                        InstallTrackingSwitch.lcswFlag = PreferenceStore.getInstance(AppEnv.appContext).getString("lcsw");
                    }
                    if (!"1".equals(InstallTrackingSwitch.lcswFlag)) {
                        return;
                    }
                }
                this.manager.cacheStore.getClass();
                DownloadDao.delete(taskId);
                HashMap<String, Object> opt = new HashMap<>();
                opt.put(AdConstants.KEY_DOWNLOAD_TYPE, task.downloadType);
                opt.put(AdConstants.KEY_INSTALL_EVENT_TYPE, eventType);
                // The install time is added to the report and saved for attribution only when
                // package info is found.
                PackageInfo packageInfo = PackageUtils.getPackageInfo(packageName);
                if (packageInfo != null) {
                    opt.put(AdConstants.KEY_AD_INSTALL_TIME, packageInfo.firstInstallTime);
                    AppInstallAttribution.getInstance().saveInstallTime(packageName, packageInfo.firstInstallTime);
                }
                StatsReporter.getInstance().getClass();
                StatsReporter.report(taskId, task.reportChannel, 35, opt);
                DownloadTaskManager.removeTask(this.manager, taskId);
                this.manager.updateNotification(taskId, task.downloadUrl, context);
                ApkInstallTask installTask = new ApkInstallTask(task.downloadUrl, packageName);
                installTask.extraData = task.extraData;
                RemindController.getInstance().submit(installTask);
            } else {
                this.manager.updateNotification(packageName, "", context);
                AppInstallAttribution attribution = AppInstallAttribution.getInstance();
                try {
                    // Any exception here is swallowed, including one from the List cast, so the
                    // registry step below still runs.
                    if (((List) attribution.installedPackages).contains(packageName)) {
                        attribution.reportIfRecentlyInstalled(packageName);
                    }
                } catch (Exception e) {
                }
            }
            InstalledAppRegistry registry = InstalledAppRegistry.getInstance();
            // While the registry is not loading, the change is not forwarded at all.
            if (registry.loading.get()) {
                Message message = new Message();
                message.what = 2;
                message.obj = packageName;
                registry.handler.sendMessage(message);
            }
        } else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
            InstalledAppRegistry registry = InstalledAppRegistry.getInstance();
            if (registry.loading.get()) {
                Message message = new Message();
                message.what = 3;
                message.obj = packageName;
                registry.handler.sendMessage(message);
            }
        }
    }
}

/*
 * Reloads stored download records into DownloadTask2 objects, then sorts each one by whether its
 * package is now installed. Installed ones are reported, deleted and turned into install
 * reminders, and their install times are collected per package. Others may be resumed, but only on
 * the initializing pass. That pass is claimed by flipping manager.initialized from true to false,
 * so only one run per setting of the flag does it. It also stores the collected installs for
 * attribution and fires an ad request, while other runs just report the installs.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.norvabex.sspsdk.QyAdSlot;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 恢复下载任务类<br />
 * <p>
 * 此任务用于恢复处于下载进行状态的下载。
 */
public final class DownloadRestoreTask implements Runnable {

    public final DownloadTaskManager manager;

    public DownloadRestoreTask(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        boolean initialize = false;

        if (manager.initialized.compareAndSet(true, false)) {
            Context context = AppEnv.appContext;
            initialize = true;
        }
        ArrayList<DownloadTask2> entries = new ArrayList<>();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        if (dbHelper != null) {
            SQLiteDatabase database = dbHelper.openDatabase();
            if (database != null) {
                try {
                    // Every row of table A becomes one task, with columns read by their
                    // single-letter names.
                    Cursor cursor = database.rawQuery("select * from A", null);
                    while (cursor.moveToNext()) {
                        DownloadInfo2 info = new DownloadInfo2();
                        info.description = cursor.getString(cursor.getColumnIndex("c"));
                        info.iconUrl = cursor.getString(cursor.getColumnIndex("b"));
                        info.appName = cursor.getString(cursor.getColumnIndex("d"));
                        info.title = cursor.getString(cursor.getColumnIndex("a"));
                        info.url = cursor.getString(cursor.getColumnIndex("g"));
                        info.status = cursor.getInt(cursor.getColumnIndex("f"));
                        // The remaining columns are written onto the object that parseJson
                        // returns, and the task is built from that object.
                        DownloadInfo2 downloadInfo = info.parseJson(cursor.getString(cursor.getColumnIndex("e")));
                        downloadInfo.timestamp = cursor.getInt(cursor.getColumnIndex("j"));
                        downloadInfo.version = cursor.getString(cursor.getColumnIndex("h"));
                        downloadInfo.downloadMode = cursor.getInt(cursor.getColumnIndex("k"));
                        downloadInfo.installType = cursor.getInt(cursor.getColumnIndex("i"));
                        downloadInfo.md5 = cursor.getString(cursor.getColumnIndex("l"));
                        DownloadTask2 restored = new DownloadTask2(downloadInfo);
                        entries.add(restored);
                        // Each restored task is prepared as soon as it is listed.
                        restored.prepare();
                    }
                    cursor.close();
                } catch (Exception e) {
                    Logger2.error("ssp_sdk", "ssp_downloader", e);
                } finally {
                    dbHelper.closeDatabase();
                }
            }
        }
        HashMap<String, InstallRecord> packages = new HashMap<>();
        for (DownloadTask2 entry : entries) {
            String packageName = entry.packageName;
            int downloadType = entry.downloadType;

            AdTaskData progress = new AdTaskData(7, 100.0F);
            PackageInfo apkInfo = PackageUtils.getPackageInfo(packageName);
            // A package the system reports as installed ends the download's life here. Otherwise
            // the entry may be resumed.
            if (apkInfo != null) {
                String id = entry.getId();
                int installType = entry.installEventType;
                switch (installType) {
                    case 0:
                    case 5:
                        // Install event types 0 and 5 are handled only when the lcsw preference
                        // equals "1". The value is cached in a static field, and an empty value is
                        // read again for the next entry.
                        if (TextUtils.isEmpty(InstallTrackingSwitch.lcswFlag)) {
                            PreferenceStore preferenceStore = PreferenceStore.getInstance(AppEnv.appContext);
                            InstallTrackingSwitch.lcswFlag = preferenceStore.getString("lcsw");
                        }
                        boolean isEnabled = "1".equals(InstallTrackingSwitch.lcswFlag);
                        // Skipped entries keep their record, get no report and add nothing to the
                        // map.
                        if (!isEnabled) continue;
                        break;
                    default:
                        break;
                }

                // The record is deleted before event 35 is reported with the download type, the
                // install event type and the first install time.
                DownloadDao.delete(id);

                HashMap<String, Object> params = new HashMap<>();
                params.put(AdConstants.KEY_DOWNLOAD_TYPE, downloadType);
                params.put(AdConstants.KEY_INSTALL_EVENT_TYPE, installType);
                params.put(AdConstants.KEY_AD_INSTALL_TIME, apkInfo.firstInstallTime);
                StatsReporter.getInstance().report(id, entry.reportInfo, 35, params);

                // Keyed by package name, so a second entry for the same package replaces the
                // first.
                packages.put(packageName, new InstallRecord(packageName, apkInfo.firstInstallTime + ""));

                DownloadTaskManager.removeTask(manager, id);
                // The task leaves the manager, and its notification is updated with an AdTaskData
                // of 7 and 100.0.
                manager.updateNotification(id, entry.appName, progress);

                RequestTask task = new ApkInstallTask(entry.appName, packageName);
                task.trackingInfo = entry.trackingInfo;
                RemindController.getInstance().submit(task);
            } else {
                if (initialize) {
                    // Resumed only on the initializing pass, and only for download types up to 2
                    // whose status is 1. restoreFlag is set to 1 before toggleDownload.
                    if (entry.downloadType <= 2 && entry.status == 1) {
                        entry.restoreFlag = 1;
                        manager.toggleDownload(entry);
                    }
                }
            }
        }
        if (initialize) {
            AppInstallAttribution attribution = AppInstallAttribution.getInstance();
            // Replaces the attribution map with this pass's installs rather than merging them.
            attribution.attributionMap = packages;
            QyAdSlot slot = QyAdSlot.newQyAdSlot()
                    .videoId("11111")
                    .isMute(false)
                    .codeId("504")
                    .supportNegativeFeedback(false)
                    .build();
            HashMap keyMap = AdProvider.extraKeyMap;
            AdRequestParams params = new AdRequestParams();
            // A one-off request built from a fixed slot, with caching off and a stub callback.
            params.adType = 9;
            params.cacheEnabled = false;
            params.slot = slot;
            params.extraParams = AdUtils.jsonToMap(slot.getExtInfo());
            params.loader = new AdCallbackStub();
            AdProvider provider = new AdProvider(params);
            provider.fetchAd();
        } else {
            AppInstallAttribution attribution = AppInstallAttribution.getInstance();
            // Runs that do not initialize report the installs they found instead of replacing the
            // map.
            attribution.reportInstalledApps(packages);
        }
    }
}

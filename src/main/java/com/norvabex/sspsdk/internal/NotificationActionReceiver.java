package com.norvabex.sspsdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A tap on a download notification: a downloaded app is installed, any other download is paused
 * or resumed.
 */
public final class NotificationActionReceiver extends BroadcastReceiver {
    public final DownloadTaskManager manager;

    public NotificationActionReceiver(DownloadTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent != null ? intent.getStringExtra("taskId") : null;
        if (key == null) {
            return;
        }
        Object entry = manager.taskMap.get(key);
        if (!(entry instanceof ResourceLoader)) {
            return;
        }
        ResourceLoader loader = (ResourceLoader) entry;
        if (loader.loader.status == 5 && loader.loader.saveFile != null) {
            PackageUtils.installApk(loader.loader.saveFile.getAbsolutePath());
        } else {
            manager.toggleDownload(loader.record);
        }
    }
}

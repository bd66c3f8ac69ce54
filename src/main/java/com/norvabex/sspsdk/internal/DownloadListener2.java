package com.norvabex.sspsdk.internal;

/**
 * Passes an app download's states to the download manager (notification and listeners).
 */
public final class DownloadListener2 implements DownloadCallback2 {
    public final DownloadTaskManager manager;
    public final DownloadCallback2 callback;
    public final DownloadCallback2 downloadListener;

    public DownloadListener2(DownloadTaskManager manager) {
        this.manager = manager;
        this.callback = this;
        this.downloadListener = this;
    }

    @Override
    public void onReport(String key, String id, AdTaskData data) {
        update(key, data);
    }

    @Override
    public void onAdDownload(String key, String name, AdTaskData data) {
        update(key, data);
    }

    private void update(String key, AdTaskData data) {
        Object loader = manager.taskMap.get(key);
        String appName = "";
        if (loader instanceof ResourceLoader) {
            DownloadTask2 info = ((ResourceLoader) loader).loader.taskInfo;
            if (info != null) {
                appName = info.appName;
                data.apkName = info.packageName;
            }
        }
        manager.updateNotification(key, appName, data);
        if (data.status == 3 || data.status == 7) {
            DownloadTaskManager.removeTask(manager, key);
        }
    }
}

package com.norvabex.sspsdk.internal;

/**
 * Where an app download reports its states (by task key).
 */
public interface DownloadCallback2 {
    void onReport(String key, String id, AdTaskData data);

    void onAdDownload(String key, String name, AdTaskData data);
}

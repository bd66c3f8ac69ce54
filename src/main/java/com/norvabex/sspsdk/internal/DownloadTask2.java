package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One app download of an ad: what to fetch and install, how far it got, and what to report. It
 * is stored as one row of DownloadDao's table (key c).
 */
public final class DownloadTask2 {
    // stored columns
    public String key;
    public String title;
    public String iconUrl;
    public String appName;
    public String url;
    /** 0 none, 1 downloading, 2 paused, 3 failed, 5 downloaded, 6 invalid, 7 installed, 9 starting. */
    public int status;
    public String json;
    public long timestamp;
    public String version;
    public int downloadMode;
    public String md5;
    public int installType;
    // from json
    public String packageName = "";
    public String appPackageName = "";
    public String downloadUrl = "";
    /** Page of another app that takes the download (way 8). */
    public String deepLink = "";
    public String adId = "";
    public String slotId = "";
    public String scene = "";
    public String source = "";
    public String extra = "";
    public String extraData = "";
    public String reportChannel = "";
    public String reportData = "";
    public String reportInfo = "";
    public String trackingInfo = "";
    public int downloadType;
    public int downloadWay;
    public int installWay;
    public int installEventType;
    // progress
    /** 5 once the file is complete on disk. */
    public int state;
    public int failCount;
    public int restoreFlag;
    public long totalBytes;
    public long totalSize;
    public String fileName;
    public String apkPath = "";
    public String name;

    public DownloadTask2(DownloadInfo2 info) {
        key = info.description;
        title = info.title;
        iconUrl = info.iconUrl;
        appName = info.appName;
        url = info.url;
        status = info.status;
        json = info.json;
        timestamp = info.timestamp;
        version = info.version;
        downloadMode = info.downloadMode;
        md5 = info.md5;
        installType = info.installType;
        if (TextUtils.isEmpty(url)) {
            // A task built for a landing page carries its URL as title.
            url = title;
        }
        if (TextUtils.isEmpty(packageName)) {
            packageName = info.downloadPackageName != null ? info.downloadPackageName : "";
        }
        readJson();
        name = !TextUtils.isEmpty(appName) ? appName : title;
    }

    private void readJson() {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject j = new JSONObject(json);
            packageName = j.optString("packageName", packageName);
            appPackageName = j.optString("appPackageName", packageName);
            downloadUrl = j.optString("downloadUrl", url);
            deepLink = j.optString("deeplink", deepLink);
            adId = j.optString("adId", adId);
            slotId = j.optString("slotId", slotId);
            scene = j.optString("scene", scene);
            source = j.optString("source", source);
            extra = j.optString("extra", extra);
            extraData = j.optString("extraData", extraData);
            reportChannel = j.optString("reportChannel", reportChannel);
            reportData = j.optString("reportData", reportData);
            reportInfo = j.optString("reportInfo", reportInfo);
            trackingInfo = j.optString("trackingInfo", trackingInfo);
            downloadType = j.optInt("downloadType", downloadType);
            downloadWay = j.optInt("downloadWay", downloadWay);
            installWay = j.optInt("installWay", installWay);
            installEventType = j.optInt("installEventType", installEventType);
            state = j.optInt("state", state);
            failCount = j.optInt("failCount", failCount);
            totalSize = j.optLong("totalSize", totalSize);
            fileName = j.optString("fileName", fileName);
            apkPath = j.optString("apkPath", apkPath);
        } catch (Exception e) {
            Logger2.error("ssp_downloader", "task json", e);
        }
    }

    /** The row key: the given key, else the md5 of the URL. */
    public String getKey() {
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            key = AdUtils.md5Hex(url);
        }
        return key;
    }

    public String getId() {
        return getKey();
    }

    public String getUrl() {
        return url;
    }

    public String getRequestId() {
        return !TextUtils.isEmpty(adId) ? adId : getKey();
    }

    public String getReportKey() {
        return getKey() + "_" + adId;
    }

    /** Name of the file on disk: the given one, else the key with ".apk". */
    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            fileName = getKey() + ".apk";
        }
        return fileName;
    }

    /** Writes the task's own fields back into json (before it is stored). */
    public void refresh() {
        try {
            JSONObject j = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            j.put("packageName", packageName);
            j.put("appPackageName", appPackageName);
            j.put("deeplink", deepLink);
            j.put("downloadUrl", downloadUrl);
            j.put("adId", adId);
            j.put("slotId", slotId);
            j.put("scene", scene);
            j.put("source", source);
            j.put("extra", extra);
            j.put("extraData", extraData);
            j.put("reportChannel", reportChannel);
            j.put("reportData", reportData);
            j.put("reportInfo", reportInfo);
            j.put("trackingInfo", trackingInfo);
            j.put("downloadType", downloadType);
            j.put("downloadWay", downloadWay);
            j.put("installWay", installWay);
            j.put("installEventType", installEventType);
            j.put("state", state);
            j.put("failCount", failCount);
            j.put("totalSize", totalSize);
            j.put("fileName", getFileName());
            j.put("apkPath", apkPath);
            json = j.toString();
        } catch (Exception e) {
            Logger2.error("ssp_downloader", "task refresh", e);
        }
        timestamp = System.currentTimeMillis();
    }

    /** Stamps the task before a restored download starts again. */
    public void prepare() {
        if (TextUtils.isEmpty(downloadUrl)) {
            downloadUrl = url;
        }
        timestamp = System.currentTimeMillis();
    }

    /** Stores the task's current status. */
    public void updateStatus() {
        DownloadTask2 stored = DownloadDao.query(getKey());
        if (stored == null) {
            DownloadDao.insert(this);
        } else {
            DownloadDao.update(this);
        }
    }
}

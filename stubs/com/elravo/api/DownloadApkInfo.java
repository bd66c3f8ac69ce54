// Stand-in for the huichuan ad SDK (outside code, not rebuilt): what an app-download ad tells about the app.
package com.elravo.api;

import org.json.JSONObject;

import java.util.List;

public class DownloadApkInfo {
    public String iconUrl;
    public String appName;
    public String versionName;
    public String authorName;
    public List<String> permissions;
    public String privacyAgreementUrl;
    public long apkPublishTime;
    public long fileSize;
    public String permissionUrl;
    public String functionDescUrl;
    public List<String> permissionDescriptions;

    public DownloadApkInfo() {
    }

    DownloadApkInfo(JSONObject json) {
        iconUrl = AdServer.optString(json, "iconUrl");
        appName = AdServer.optString(json, "appName");
        versionName = AdServer.optString(json, "versionName");
        authorName = AdServer.optString(json, "authorName");
        permissions = AdServer.optStrings(json, "permissions");
        privacyAgreementUrl = AdServer.optString(json, "privacyAgreementUrl");
        apkPublishTime = json.optLong("apkPublishTime");
        fileSize = json.optLong("fileSize");
        permissionUrl = AdServer.optString(json, "permissionUrl");
        functionDescUrl = AdServer.optString(json, "functionDescUrl");
        permissionDescriptions = AdServer.optStrings(json, "permissionDescriptions");
    }
}

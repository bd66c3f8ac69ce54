package com.norvabex.sspsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One installed app as the scan saw it.
 */
public final class InstallRecord {
    public final String packageName;
    public String appName = "";
    public String installTime;
    public String updateTime = "";
    public String versionName = "";
    /** "1" installed, "0" removed since the last scan. */
    public String installStatus = "1";
    public String statusInfo = "";

    public InstallRecord(String packageName, String installTime) {
        this.packageName = packageName;
        this.installTime = installTime;
    }

    public InstallRecord(String packageName, String appName, String installTime, String updateTime, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.installTime = installTime;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pn", packageName);
        json.put("an", appName);
        json.put("ints", installTime);
        json.put("upts", updateTime);
        json.put("avn", versionName);
        json.put("st", installStatus);
        json.put("si", statusInfo);
        return json;
    }
}

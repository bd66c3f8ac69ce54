package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.IQyAppComplianceInfo;

import org.json.JSONObject;

/**
 * The compliance details of a promoted app (name, version, developer, privacy and permission
 * pages) as the ad gives them.
 */
public final class AppComplianceInfo implements IQyAppComplianceInfo {
    public final String appName;
    public final JSONObject info;

    public AppComplianceInfo(String appName, JSONObject info) {
        this.appName = appName;
        this.info = info != null ? info : new JSONObject();
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppVersion() {
        return info.optString("appVersion");
    }

    @Override
    public String getDeveloperName() {
        return info.optString("developer");
    }

    @Override
    public String getPrivacyUrl() {
        return info.optString("privacyUrl");
    }

    @Override
    public String getPermissionUrl() {
        return info.optString("permissionUrl");
    }
}

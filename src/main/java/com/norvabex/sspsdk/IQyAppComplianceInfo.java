package com.norvabex.sspsdk;

/**
 * Compliance details of the app an ad promotes (shown before a download).
 */
public interface IQyAppComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    String getPermissionUrl();
}

package com.sylara.dxmpay.stat.api;

/** What the pay SDK's statistics module asks its host for. */
public interface StatConfigProvider {
    String getSdkVersion();

    String getAppVersionCode();

    String getAppVersionName();

    String getProductName();

    String getExtraInfo();

    String getPackageName();

    String getSubscriberId();

    String getSdkName();

    String getUserId();

    int getUploadStrategy();

    int getUploadThreshold();

    boolean isUploadEnabled();

    boolean isHostBlocked(String host);

    String getUploadUrl();

    boolean isHostAllowed(String host);
}

package com.norvabex.sspsdk.component.webview;

import com.norvabex.sspsdk.internal.AdItem;

import java.io.Serializable;

/**
 * What a landing page shows: its URL, the app it may download, and how the page behaves.
 */
public class QyWebViewDataBean implements Serializable {
    private String url;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String iconUrl;
    private String apkMd5;
    private String downloadJson;
    private String extraJson;
    private String lpSdk;
    private boolean appDownload;
    private boolean autoDownload;
    private boolean blockAutoJump;
    private boolean landingPageEnabled = true;
    private boolean cardMode;
    private boolean showHeader = true;
    private boolean showFooter = true;

    /** The landing page of an ad, with its app download if it has one. */
    public static QyWebViewDataBean from(String url, AdItem ad) {
        QyWebViewDataBean bean = new QyWebViewDataBean();
        bean.url = url;
        if (ad != null) {
            bean.downloadUrl = ad.downloadUrl;
            bean.packageName = ad.downloadPkg;
            bean.appName = ad.appName;
            bean.iconUrl = ad.appIconUrl;
            bean.apkMd5 = ad.getCreative().optString("apkMd5");
            bean.downloadJson = ad.getCreative().optString("downloadJson", "{}");
            bean.extraJson = ad.getExtraJson().toString();
            bean.lpSdk = ad.getExtraJson().optString("lpSdk");
            bean.appDownload = !android.text.TextUtils.isEmpty(ad.downloadUrl);
            bean.autoDownload = ad.autoDownloadInLandingPage && bean.appDownload;
            bean.blockAutoJump = ad.getExtraJson().optInt("blockAutoJump", 1) == 1;
        }
        return bean;
    }

    /** A plain page: no download, leaving the page by its own links allowed. */
    public void applyDefaults() {
        appDownload = false;
        autoDownload = false;
        blockAutoJump = false;
        landingPageEnabled = true;
    }

    /** The page is shown inside a reward card. */
    public void applyCardMode() {
        cardMode = true;
    }

    public void applyCardHeader() {
        showHeader = false;
    }

    public void applyCardFooter() {
        showFooter = false;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getDownloadJson() {
        return downloadJson;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getLpSdk() {
        return lpSdk;
    }

    public boolean isAppDownload() {
        return appDownload;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }

    public boolean isBlockAutoJump() {
        return blockAutoJump;
    }

    public boolean isLandingPageEnabled() {
        return landingPageEnabled;
    }

    public boolean isCardMode() {
        return cardMode;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowFooter() {
        return showFooter;
    }
}

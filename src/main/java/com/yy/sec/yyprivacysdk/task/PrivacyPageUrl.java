package com.yy.sec.yyprivacysdk.task;

/** The privacy page address; the format takes appid, uid and verifyToken, in that order. */
public final class PrivacyPageUrl {
    private static final String PAGE_URL_FORMAT = "https://privacy-h5.example/pit/fe/index.html#/?appid=%s&uid=%s&verifyToken=%s";

    private PrivacyPageUrl() {
    }

    public static String getPageUrlFormat() {
        return PAGE_URL_FORMAT;
    }
}

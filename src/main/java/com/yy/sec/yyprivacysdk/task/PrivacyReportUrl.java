package com.yy.sec.yyprivacysdk.task;

/** The address HttpUploader posts the privacy records to. */
final class PrivacyReportUrl {
    private static final String REPORT_URL = "https://privacy-h5.example/pit/report";

    private PrivacyReportUrl() {
    }

    static String getUrl() {
        return REPORT_URL;
    }
}

package com.yy.pushsvc.http;

/**
 * The push server hosts. They come from settings (push.report.host, push.template.host, with
 * ".test" variants); the defaults name the example host that the start command and the tests
 * point at the local push stand-in.
 */
public class PushHostCreator {
    public static String getReportHost(String pkgName, boolean isTest) {
        return host("push.report.host", isTest, "push-report.example");
    }

    public static String getTemplateHost(String pkgName, boolean isTest) {
        return host("push.template.host", isTest, "push-template.example");
    }

    private static String host(String key, boolean isTest, String def) {
        String h = isTest ? System.getProperty(key + ".test") : null;
        if (h == null) h = System.getProperty(key);
        return h == null ? def : h;
    }
}

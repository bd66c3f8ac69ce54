package com.yy.pushsvc.http;

/**
 * The push server hosts: the report service (tokens, binding, activity) and the template service.
 * Runs and tests point these example hosts at the local push stand-in through the
 * example.hosts.url setting.
 */
public class PushHostCreator {
    public static String getReportHost(String pkgName, boolean isTest) {
        return "push-report.example";
    }

    public static String getTemplateHost(String pkgName, boolean isTest) {
        return "push-template.example";
    }
}

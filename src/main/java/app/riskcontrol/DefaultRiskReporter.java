/*
 * Sends one risk-control event to a WellatoReporter. report first flattens the per-event fields of
 * a ReportParams, plus the shared static fields, into a string map. It then sends that map as
 * statistic content, counts one "showVerifyView" under the verify-view URL, and records the result
 * code with the challenge time.
 */
package app.riskcontrol;

import java.util.HashMap;
import java.util.Map;

import logging.LogRegistry;

public class DefaultRiskReporter implements RiskReporter {
    /**
     * May be null; report then only logs an error and sends nothing.
     */
    private WellatoReporter reporter;
    public DefaultRiskReporter(WellatoReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * The map is built on every call, so later changes to the static ReportParams fields show up
     * in the next report. The int fields are turned into text with + "".
     */
    private Map<String, String> buildParams(RiskControl.ReportParams param) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(param.userId));//用户UID
        params.put("userIP", param.userIp);//用户IP地址
        params.put("appid", param.appId);
        params.put("lang", param.language);//终端语言
        params.put("target_uid", param.targetUserId);//接收者UID
        // termType, clientVersion and mobileOs are static, so every report carries the same
        // values.
        params.put("term_type", RiskControl.ReportParams.termType + "");//发送端类型
        params.put("purpose", param.purpose);//接口用途模块
        params.put("deviceId", param.deviceId);//设备ID
        params.put("method", param.method);//接口名称
        params.put("challenge_type", param.challengeType);//挑战类型
        params.put("code", param.resultCode);//结果码
        params.put("msg", param.message);//错误文案
        params.put("retry",param.retry);//重试次数
        params.put("clientver", RiskControl.ReportParams.clientVersion);
        params.put("sdkver", param.sdkVersion);//风控SDK版本
        params.put("eventid", param.eventId);
        params.put("mbos", RiskControl.ReportParams.mobileOs);//操作系统
        params.put("ntm", param.networkType);//网络类型
        params.put("net", param.netType + "");//网络类型
        params.put("eventaliae", param.eventAlias);
        params.put("ruleid", param.ruleId);//风控规则ID
        params.put("challengtime", param.challengeTime);
        params.put("verifyresultcode", param.verifyResultCode);
        return params;
    }

    @Override
    public void report(RiskControl.ReportParams param) {
        Map<String, String> params = buildParams(param);
        if (reporter != null) {
            reporter.reportStatisticContent(RiskControl.ReportIds.moduleName, params);
            // The URL is rebuilt from ReportConfig.basePath on each report, so a basePath change
            // takes effect at once.
            String url = RiskControl.getInstance().buildShowViewUrl("showVerifyViewWithInfoString", param);
            reporter.reportCount(RiskControl.ReportIds.countType, url, "showVerifyView", 1L);
            // challengeTime must parse as a long (its default is "0"). Otherwise Long.valueOf
            // throws NumberFormatException and the return code is not sent, although the two
            // earlier calls have already gone out.
            reporter.reportReturnCode(RiskControl.ReportIds.countType, url, Long.valueOf(param.challengeTime), param.resultCode);
        } else {
            LogRegistry.error("DefaultRiskReporter", "iReporter = null, can not report!");
        }
    }
}

/*
 * Receives the three kinds of report that DefaultRiskReporter sends: a statistic map per module, a
 * counter per action and key, and a return code with the event time. It also supplies a device ID
 * from a Context.
 */
package app.riskcontrol;

import android.content.Context;

import java.util.Map;

public interface WellatoReporter {
    public void reportStatisticContent(String moduleName, Map<String, String> params);
    public void reportCount(int reportType, String action, String cntkey, long reportcnt);
    void reportCount(int reportType, String action, String cntkey, long reportcnt, int isImmediately);
    public void reportReturnCode(int reportType, String action, long eventTime, String errorCode);
    public String getHidoDeviceId(Context context);
}

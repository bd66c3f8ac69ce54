/*
 * Contract for the risk-verification service: init once with SdkConfig, then show a challenge as a
 * screen or a dialog. RiskImpl, shown alongside, implements it as a singleton.
 */
package com.platform.riskcontrol.sdk.core;

import android.app.Activity;

import java.util.Map;

public interface RiskService {
    void init(SdkConfig config);

    void showVerifyView(String riskInfo, ResultCallback<String> resultCallback);

    SdkConfig getConfig();

    Map<String, String> getSdkInfo();

    void showVerifyDialog(final Activity currentActivity, final String riskInfo, final ResultCallback<String> resultCallback);

    boolean isDialogShowing();

    void showVerifyDialogWithFlag(final Activity currentActivity, final String riskInfo, final ResultCallback<String> resultCallback);
}

package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (outside code, no registry serves it). Billing is not rebuilt: there
 * is no Alipay app here, every payment answers unpaid (resultStatus 4000), and no pay page is
 * taken over. Only a test's own call (answerForTest) makes it answer another status.
 */
public class PayTask {
    public static final String UNPAID = "4000";

    private static volatile String answer = UNPAID;

    /** For tests only: the status the following payments answer (UNPAID again with null). */
    public static void answerForTest(String status) {
        answer = status == null ? UNPAID : status;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "Alipay is not available");
        return result;
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}

package paytask;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the Alipay SDK's authorization task (outside code, no registry serves it). Billing
 * is not rebuilt: every signing request answers "not signed" (code 4000) with no response data.
 */
public class AdRequestTask {
    public static final int NOT_SIGNED = 4000;

    public enum Mode { Deduct }

    public interface Callback {
        void onResult(int code, String message, Bundle ext);
    }

    public AdRequestTask(Activity activity) {
    }

    public void execute(String bizScene, Mode mode, Map<String, String> params, Callback callback, boolean showLoading) {
        if (callback != null) {
            callback.onResult(NOT_SIGNED, "Alipay is not available", null);
        }
    }
}

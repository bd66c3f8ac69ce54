package com.norvabex.sspsdk.internal;

import android.content.Context;

import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QySdkConfig;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes the SDK's internals ready the first time an ad loader is created: the app context
 * (AppEnv), the settings QySdk.init kept (app id, custom settings, debug), and one fetch of the
 * server settings.
 */
public final class SdkBootstrap {
    private static final AtomicBoolean started = new AtomicBoolean(false);

    private SdkBootstrap() {
    }

    /** Forgets that the SDK started (a new app in the same process, as in tests). */
    public static void reset() {
        started.set(false);
        AppEnv.appContext = null;
    }

    public static void ensure(Context context) {
        AppEnv.init(context);
        if (!started.compareAndSet(false, true)) {
            return;
        }
        QySdkConfig config = QySdk.getConfig();
        if (config != null) {
            SdkConfig2.appId = config.getAppId();
            SdkConfig2.customMade = config.getQyCustomMade();
            SdkConfig2.testMode = config.isDebug();
            SdkConfig2.useHttps = config.isForceRequestHttps() || SdkConfig2.useHttps;
        }
        SdkConfig2.initFlag = true;
        try {
            ConfigManager.getInstance().fetch();
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "settings fetch failed", e);
        }
    }
}

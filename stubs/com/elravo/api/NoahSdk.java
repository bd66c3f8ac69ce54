// Stand-in for the huichuan ad SDK (outside code, not rebuilt): init keeps the config the ad
// requests are built from; ads come from the ad server at huichuan.example (see AdServer).
package com.elravo.api;

import android.app.Application;

public final class NoahSdk {
    /** The code init reports for a config without an app key. */
    public static final int ERROR_NO_APP_KEY = 1;

    private static volatile boolean initFinish;
    private static volatile NoahSdkConfig sdkConfig;
    private static volatile GlobalConfig globalConfig;
    private static volatile Application application;

    private NoahSdk() {
    }

    public static boolean isInitFinish() {
        return initFinish;
    }

    /** Answers on the main thread; a config without an app key fails. */
    public static void initAsync(Application app, NoahSdkConfig config, GlobalConfig global, InitCallback callback) {
        if (config == null || config.getAppKey() == null || config.getAppKey().isEmpty()) {
            AdServer.onMain(true, () -> {
                if (callback != null) callback.fail(ERROR_NO_APP_KEY, "app key empty");
            });
            return;
        }
        application = app;
        sdkConfig = config;
        globalConfig = global;
        initFinish = true;
        AdServer.onMain(true, () -> {
            if (callback != null) callback.success();
        });
    }

    static NoahSdkConfig config() {
        return sdkConfig;
    }

    static GlobalConfig globalConfig() {
        return globalConfig;
    }

    static Application application() {
        return application;
    }
}

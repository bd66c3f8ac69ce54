package com.norvabex.sspsdk;

import android.content.Context;

import com.norvabex.sspsdk.internal.AdNativeImpl;

/**
 * Entry of the ad SDK: init keeps the config and makes the ad client that creates the loaders;
 * before a successful init there is no client.
 */
public final class QySdk {
    private static volatile QySdkConfig config;
    private static volatile QyClient client;

    private QySdk() {
    }

    public interface InitCallBack {
        void success();

        void fail(int errorCode, String errorMessage);
    }

    /** Creates the ad loaders (IQYNative) for a context. */
    public static final class QyClient {
        public IQYNative createAdNative(Context context) {
            return new AdNativeImpl(context);
        }
    }

    /** A config without an app id is refused with code 1; a missing context or config with code 2. */
    public static synchronized void init(Context context, QySdkConfig sdkConfig, InitCallBack callBack) {
        if (context == null || sdkConfig == null) {
            if (callBack != null) callBack.fail(2, "context or config is null");
            return;
        }
        if (sdkConfig.getAppId().trim().isEmpty()) {
            if (callBack != null) callBack.fail(1, "app id is empty");
            return;
        }
        config = sdkConfig;
        client = new QyClient();
        if (callBack != null) callBack.success();
    }

    public static QyClient getAdClient() {
        return client;
    }

    public static QySdkConfig getConfig() {
        return config;
    }
}

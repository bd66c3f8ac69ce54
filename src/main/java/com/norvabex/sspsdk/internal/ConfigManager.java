package com.norvabex.sspsdk.internal;

import org.json.JSONArray;

/**
 * Fetches the SDK's settings from the ad server at init; the answer (SettingsFetchCallback) sets
 * up the installed-app scan and emulator detection.
 */
public final class ConfigManager {
    public static final String DEFAULT_SETTINGS_URL = "https://ads.example/settings";
    private static final ConfigManager instance = new ConfigManager();

    public volatile ConfigData configData;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /** Asks the server for the settings. */
    public void fetch() {
        HttpRequestBuilder2 builder = new HttpRequestBuilder2();
        builder.url = DEFAULT_SETTINGS_URL + "?pkg=" + (AppEnv.appContext != null ? AppEnv.appContext.getPackageName() : "")
                + "&v=" + SdkEnvironment.SDK_VERSION;
        builder.method = "GET";
        builder.timeouts = new int[]{10000};
        builder.callback = new SettingsFetchCallback(this);
        NetExecutor.instance.execute(new RequestDispatchTask(RequestExecutor.getInstance(), new NetRequest(builder)));
    }

    /** Packages the server wants install attribution for. */
    public static void applyArray(JSONArray packages) {
        if (packages == null) {
            return;
        }
        java.util.ArrayList<String> list = new java.util.ArrayList<>(packages.length());
        for (int i = 0; i < packages.length(); i++) {
            String name = packages.optString(i);
            if (!ByteStrings.isBlank(name)) {
                list.add(name);
            }
        }
        AppInstallAttribution.getInstance().installedPackages = new java.util.concurrent.CopyOnWriteArrayList<>(list);
    }
}

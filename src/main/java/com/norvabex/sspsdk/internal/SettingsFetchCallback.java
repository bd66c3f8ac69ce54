/*
 * Handles the reply to a settings request. When a body arrives, it parses the msg object into a
 * fresh ConfigData on the ConfigManager, updates two static AppScanUtils values and persists each
 * only when it changes, and then saves further settings to the PreferenceStore. Both callbacks
 * then run the same follow-up: unless the SDK is disabled, the InstalledAppRegistry is given the
 * current ConfigData and triggered once through its handler, the DownloadTaskManager instance is
 * fetched and simulator detection is scheduled.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class SettingsFetchCallback implements ResultCallback {
    public final ConfigManager settingsHolder;

    public SettingsFetchCallback(ConfigManager holder) {
        this.settingsHolder = holder;
    }

    @Override
    public final void onKeyedResult(String responseBody, RequestOutcome result) {
        ConfigManager settings = settingsHolder;
        // Parse the server settings and persist the values that changed; parse errors keep the old state.
        try {
            JSONObject msg = new JSONObject(responseBody).getJSONObject("msg");
            ConfigData dv = new ConfigData();
            // The new ConfigData is installed before any field is read, so an exception after this
            // point leaves a partly filled object in place; only a failure to read msg keeps the
            // previous one.
            settings.configData = dv;

            dv.retryCount = msg.optInt("");
            dv.lastUpdate = msg.optLong("");
            dv.expireTime = msg.optLong("");
            dv.enabled = msg.optInt("", 0) == 1;
            // The timeout falls back to 15000 ms when the key is absent.
            dv.timeoutMillis = msg.optInt("", 15000);
            dv.token = AdUtils.xorDecrypt(32, msg.optString(""), "");
            ConfigManager.applyArray(msg.optJSONArray(""));
            String baseUrl = msg.optString("");
            // The value is written to preferences only when it is non-empty and differs from the
            // current static value, which avoids redundant writes.
            if (!TextUtils.isEmpty(baseUrl) && !baseUrl.equals(AppScanUtils.baseUrl)) {
                AppScanUtils.baseUrl = baseUrl;
                PreferenceStore store = PreferenceStore.getInstance(AppEnv.appContext);
                store.put("","", baseUrl);
            }
            String hostOverride = msg.optString("");
            if (!TextUtils.isEmpty(hostOverride) && !hostOverride.equals(AppScanUtils.hostOverride)) {
                AppScanUtils.hostOverride = hostOverride;
                PreferenceStore store = PreferenceStore.getInstance(AppEnv.appContext);
                store.put("","", hostOverride);
            }

            HashMap<String, String> properties = new HashMap<>(5);
            properties.put("", msg.optString("", (String) null));
            properties.put("ql_misc", msg.optString("ql_misc", (String) null));
            properties.put("", msg.optString("simd"));
            properties.put("", msg.optString("", "0"));
            // The default is 30 days in milliseconds, 30 × 24 × 3600000 = 2,592,000,000. The first
            // factor is a long because this value exceeds the int range.
            properties.put("simet", "" + msg.optLong("simet", 30L * 24 * 3600000));
            PreferenceStore.getInstance(AppEnv.appContext).putAll(properties);
        } catch (Exception ignored) {
        }
        // This follow-up runs whether or not parsing succeeded.
        InstalledAppRegistry holder = InstalledAppRegistry.getInstance();
        ConfigData dv = settingsHolder.configData;
        // compareAndSet lets only the first caller start the load; while the loading flag is true,
        // later calls skip it.
        if (!SdkConfig2.isDisabled() && holder.loading.compareAndSet(false, true)) {
            holder.listener = dv;
            holder.handler.sendEmptyMessage(1);
        }
        // The returned instance is not used.
        DownloadTaskManager.getInstance();
        SimulatorDetector.getInstance().scheduleDetection();
    }

    /**
     * Without a body nothing is parsed; the follow-up uses whatever ConfigData the manager already
     * holds.
     */
    @Override
    public final void onResult(RequestOutcome result) {
        InstalledAppRegistry holder = InstalledAppRegistry.getInstance();
        ConfigData dv = settingsHolder.configData;
        if (!SdkConfig2.isDisabled() && holder.loading.compareAndSet(false, true)) {
            holder.listener = dv;
            holder.handler.sendEmptyMessage(1);
        }
        DownloadTaskManager.getInstance();
        SimulatorDetector.getInstance().scheduleDetection();
    }
}

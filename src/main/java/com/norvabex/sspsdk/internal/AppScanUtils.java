package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the installed-app scan and reports it to the ad server (the server may give another
 * report URL or host).
 */
public final class AppScanUtils {
    public static final String DEFAULT_REPORT_URL = "https://ads.example/appscan";
    public static volatile String baseUrl;
    public static volatile String hostOverride;

    private AppScanUtils() {
    }

    /** Sends the installed apps and the ones removed since the last scan. */
    public static void reportAppScan(HashMap installed, HashMap removed) {
        try {
            JSONObject body = new JSONObject();
            body.put("installed", toArray(installed));
            body.put("removed", toArray(removed));
            HttpRequestBuilder2 builder = new HttpRequestBuilder2();
            builder.url = reportUrl();
            builder.method = "POST";
            builder.data = ByteStrings.toBytes(body.toString());
            builder.timeouts = new int[]{10000};
            NetRequest request = new NetRequest(builder);
            request.contentType = "application/json; charset=UTF-8";
            NetExecutor.instance.execute(new RequestDispatchTask(RequestExecutor.getInstance(), request));
        } catch (Exception e) {
            Logger2.error("ssp_scan", "report", e);
        }
    }

    /** Keeps the scan in preferences ("dinl") with the time of the sync ("dsts"). */
    public static void saveInstalledApps(HashMap installed) {
        try {
            JSONObject saved = new JSONObject();
            saved.put("json", toArray(installed));
            PreferenceStore store = PreferenceStore.getInstance(AppEnv.appContext);
            store.put(PreferenceStore.DEFAULT_FILE, "dinl", saved.toString());
            store.put(PreferenceStore.DEFAULT_FILE, "dsts", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            Logger2.error("ssp_scan", "save", e);
        }
    }

    static String reportUrl() {
        String url = !TextUtils.isEmpty(baseUrl) ? baseUrl : DEFAULT_REPORT_URL;
        if (!TextUtils.isEmpty(hostOverride)) {
            try {
                java.net.URL parsed = new java.net.URL(url);
                url = url.replaceFirst(java.util.regex.Pattern.quote(parsed.getHost()), hostOverride);
            } catch (Exception ignored) {
                // a bad URL keeps the given one
            }
        }
        return url;
    }

    private static JSONArray toArray(Map apps) throws Exception {
        JSONArray array = new JSONArray();
        if (apps != null) {
            for (Object value : apps.values()) {
                if (value instanceof InstallRecord) {
                    array.put(((InstallRecord) value).toJson());
                }
            }
        }
        return array;
    }
}

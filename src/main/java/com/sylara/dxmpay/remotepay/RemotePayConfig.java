package com.sylara.dxmpay.remotepay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import events.HttpClientHolder;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The pay SDK's remote config: whether the wallet app may be called (switch), which wallet app
 * (package, md5, version, how to invoke it), the H5 cashier pages, and the record of paid orders.
 * The config comes from the SDK's config server and is kept in SharedPreferences.
 */
public final class RemotePayConfig {
    private static final String PREFS = "dxmpay_gradient_spec";
    private static final String CONFIG_URL = "https://wallet-config.example/sdk/config";
    private static final String CASHIER = "https://cashier.wallet.example";
    private static volatile RemotePayConfig instance;
    private final Context context;

    private RemotePayConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The first call needs a context; later calls may pass null. */
    public static RemotePayConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (RemotePayConfig.class) {
                if (instance == null) {
                    instance = new RemotePayConfig(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "1" when the config allows calling the wallet app. */
    public String getConfigSwitch() {
        return prefs().getString("switch", "0");
    }

    public Map<String, String> getTargetAppInfo() {
        Map<String, String> info = new HashMap<>();
        for (String key : new String[]{"packagename", "packagemd5", "version", "invoke"}) {
            info.put(key, prefs().getString(key, ""));
        }
        return info;
    }

    /** What the config request sends: the app's package and the config version held now. */
    public Map<String, String> getConfigParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app", context.getPackageName());
        params.put("configver", prefs().getString("configver", "0"));
        return params;
    }

    /** Fetches the config with these params, trying up to retryTimes times; keeps it on success. */
    public void updateConfig(Map<String, String> params, int retryTimes) {
        StringBuilder url = new StringBuilder(CONFIG_URL).append('?');
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        for (int i = 0; i < retryTimes; i++) {
            Request request = new Request.Builder().url(url.toString()).build();
            try (Response response = HttpClientHolder.getClient().newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JSONObject json = new JSONObject(response.body().string());
                    SharedPreferences.Editor editor = prefs().edit();
                    for (String key : new String[]{"switch", "packagename", "packagemd5", "version", "invoke", "configver"}) {
                        if (json.has(key)) editor.putString(key, json.optString(key));
                    }
                    editor.apply();
                    return;
                }
            } catch (Exception ignored) {
                // the next try, or the config held now stays
            }
        }
    }

    /** The event values of a pay step: url, error (or ""), then the given values. */
    public static List<String> buildEventValues(String url, Throwable error, String... values) {
        List<String> list = new ArrayList<>();
        list.add(url == null ? "" : url);
        list.add(error == null ? "" : String.valueOf(error.getMessage()));
        Collections.addAll(list, values);
        return list;
    }

    /**
     * How the wallet app can pay: -1 when it is not installed (H5 cashier), 2 through its service,
     * 1 through its activity, 0 activity first then service.
     */
    public int getPayPower(Context context, String packageName, String invoke) {
        if (TextUtils.isEmpty(packageName)) return -1;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        if ("service".equals(invoke)) return 2;
        if ("activity".equals(invoke)) return 1;
        return 0;
    }

    public Intent getServiceIntent(Context context, Intent intent, String packageName) {
        return intent.setPackage(packageName);
    }

    /** The wallet app's pay activity, or null when it has none. */
    public Intent getActivityIntent(Context context, Intent intent, String packageName) {
        intent.setPackage(packageName);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }

    public static String getPayUrl() {
        return CASHIER + "/pay";
    }

    public static String getAuthPayUrl() {
        return CASHIER + "/authpay";
    }

    public static String getPrePayUrl() {
        return CASHIER + "/prepay";
    }

    /** Keeps the last paid order's record (package, md5, time). */
    public void savePayRecord(Map<String, String> record) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> e : record.entrySet()) {
            editor.putString("record_" + e.getKey(), e.getValue());
        }
        editor.apply();
    }
}

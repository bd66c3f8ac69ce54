package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * The SDK's persisted settings: string values in SharedPreferences files, the default file unless
 * one is named.
 */
public final class PreferenceStore {
    public static final String DEFAULT_FILE = "iad_dev";
    private static volatile PreferenceStore instance;

    public final Context context;

    private PreferenceStore(Context context) {
        this.context = context;
    }

    public static PreferenceStore getInstance(Context context) {
        PreferenceStore store = instance;
        if (store == null) {
            synchronized (PreferenceStore.class) {
                store = instance;
                if (store == null) {
                    Context ctx = context != null ? context : AppEnv.appContext;
                    if (ctx != null && ctx.getApplicationContext() != null) {
                        ctx = ctx.getApplicationContext();
                    }
                    store = new PreferenceStore(ctx);
                    instance = store;
                }
            }
        }
        return store;
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(TextUtils.isEmpty(file) ? DEFAULT_FILE : file, Context.MODE_PRIVATE);
    }

    /**
     * The value under key in the default file, "" when there is none. A blank key is a name this
     * build hides: such values are neither kept nor read, so unrelated hidden settings do not
     * overwrite each other under one "" key.
     */
    public String getString(String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return prefs(null).getString(key, "");
    }

    public void put(String file, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        prefs(file).edit().putString(key, value).apply();
    }

    public void putAll(Map<String, String> values) {
        if (context == null || values == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(null).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Whether the server's "csali" switch is on. */
    public boolean isFlagSet() {
        return "1".equals(getString("csali"));
    }
}

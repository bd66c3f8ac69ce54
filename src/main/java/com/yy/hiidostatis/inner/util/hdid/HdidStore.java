package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device id (hdid) of the statistics SDK: made once from a random UUID, then kept in the
 * app's preferences so every later call and process start reads the same id.
 */
public final class HdidStore {
    private static final String PREFS = "hiido_hdid";
    private static final String KEY = "hdid";
    private static volatile String cached;

    private HdidStore() {
    }

    public static String getHdid(Context context) {
        String id = cached;
        if (id != null) return id;
        synchronized (HdidStore.class) {
            if (cached != null) return cached;
            SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY, null);
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY, id).apply();
            }
            cached = id;
            return id;
        }
    }
}

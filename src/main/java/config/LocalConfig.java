package config;

import android.content.Context;
import android.content.SharedPreferences;

import tv.athena.util.ContextProvider;

/** Switches kept on this device (SharedPreferences "local_config"); a key never set reads as its default. */
public final class LocalConfig {

    private static final String PREFS = "local_config";

    private LocalConfig() {
    }

    private static SharedPreferences prefs() {
        try {
            return ContextProvider.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getInt(key, defaultValue);
    }
}

/*
 * Wraps SharedPreferences, opening the named file in private mode each call; putStrings writes
 * every map entry through one editor and one synchronous commit, while getString2 reads a single
 * value.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SharedPrefsHelper {

    public static void putStrings(Context context, String spName, Map<String, String> data) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (editor != null) {
            Set<String> keys = data.keySet();
            for (String k : keys) {
                editor.putString(k, data.get(k));
            }
            editor.commit();
        }
    }

    /**
     * Returns defaultVal when the key is absent; a null context throws here, which is why both
     * callers check it first.
     */
    public static String getString2(Context context, String spName, String key, String defaultVal) {
        SharedPreferences prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultVal);
    }
}

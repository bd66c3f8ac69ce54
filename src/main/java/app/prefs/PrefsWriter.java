/*
 * Encrypts a value with StringCipher.defaultKey() and stores it under one key in a named
 * SharedPreferences file, the same steps as EncryptedPrefs.put. An empty name or null context does
 * nothing, and any failure is silently dropped.
 */
package app.prefs;

import android.content.Context;

import common.StringUtil2;
import crypto.StringCipher;

import java.util.HashMap;
import java.util.Map;

public final class PrefsWriter {

    public static synchronized void write(Context context, String spName, String spKey, String spValue) {
        if (StringUtil2.isEmpty(spName) || StringUtil2.isEmpty(spKey) || context == null) {
            return;
        }
        try {
            String encrypt = StringCipher.encrypt(StringCipher.defaultKey(), spValue);
            Map<String, String> data = new HashMap<>();
            data.put(spKey, encrypt);
            SharedPrefsHelper.putStrings(context, spName, data);
        } catch (Throwable ignore) {
        }
    }
}

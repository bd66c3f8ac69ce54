/*
 * Stores and reads single string values in a named SharedPreferences file, encrypting with
 * StringCipher.defaultKey() on write and decrypting with the same key on read. Both methods are
 * static synchronized on this class, so a put and a get never interleave, and both swallow every
 * Throwable.
 */
package app.prefs;

import android.content.Context;

import common.StringUtil2;
import crypto.StringCipher;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPrefs {

    public static synchronized void put(Context context, String spName, String spKey, String spValue) {
        if (StringUtil2.isEmpty(spName) || StringUtil2.isEmpty(spKey) || context == null) {
            return;
        }
        try {
            String encrypt = StringCipher.encrypt(StringCipher.defaultKey(), spValue);
            Map<String, String> data = new HashMap<>();
            data.put(spKey, encrypt);
            SharedPrefsHelper.putStrings(context, spName, data);
        } catch (Throwable t) {
        }
    }

    /**
     * Returns null for a null context, an empty file or key name, a missing or empty stored value,
     * or any decryption failure.
     */
    public static synchronized String get(Context context, String spName, String spKey) {
        if (context == null || StringUtil2.isEmpty(spName) || StringUtil2.isEmpty(spKey)) {
            return null;
        }
        try {
            String raw = SharedPrefsHelper.getString2(context, spName, spKey, "");
            if (!StringUtil2.isEmpty(raw)) {
                return StringCipher.decrypt(StringCipher.defaultKey(), raw);
            }
        } catch (Throwable t) {
        }
        return null;
    }
}

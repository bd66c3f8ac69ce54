/*
 * Stores strings in a private SharedPreferences file named by the caller, through objects that
 * supply the key and handle encoding and decoding. save uses apply, which updates memory at once
 * and writes to disk in the background.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStorage {

    private final SharedPreferences preferences;

    public PrefStorage(Context ctx, String name) {
        preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean load(Load load) {
        // An absent key yields the Load's default, which decode receives like any stored value;
        // load returns decode's result.
        String preKey = preferences.getString(load.key(), load.getDefaultValue());
        return load.decode(preKey);
    }

    public void save(Store store) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(store.key(), store.encoded());
        editor.apply();
    }

    public interface Store {
        String key();
        String encoded();
    }

    public interface Load {
        String key();
        boolean decode(String data);
        String getDefaultValue();
    }

}

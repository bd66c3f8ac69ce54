/*
 * Caches Display objects for 24 hours in a static map that every instance shares, keyed by each
 * instance's string key.
 */
package app.cache;

import android.text.TextUtils;
import android.view.Display;

import java.util.HashMap;

public class DisplayCache implements CacheStore<Display> {
    public static final HashMap<String, CacheValue<Display>> entries = new HashMap<>();
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; an entry exactly this old already counts as stale.
     */
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;

    public DisplayCache(String key) {
        this.key = key;
    }

    @Override
    public boolean isStale() {
        boolean stale = true;
        // A null or empty key is always stale, so a caller checking freshness always refetches for
        // it.
        if (!TextUtils.isEmpty(key)) {
            CacheValue<Display> value = entries.get(key);
            if (value != null) {
                stale = System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
            }
        }
        return stale;
    }

    @Override
    public void store(Display data) {
        // Null is not stored, so a failed fetch keeps the previous entry; an existing entry is
        // refreshed in place.
        if (data == null) {
            return;
        }
        CacheValue<Display> cacheValue = entries.get(key);
        if (cacheValue == null) {
            entries.put(key, new CacheValue<Display>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public Display getData() {
        CacheValue<Display> value = entries.get(key);
        return value == null ? null : value.value;
    }
}

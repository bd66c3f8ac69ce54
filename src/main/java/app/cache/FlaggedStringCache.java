/*
 * Caches strings for 24 hours in a static map keyed by string and shared by all instances. The
 * enabled switch turns the freshness check off but does not stop writes.
 */
package app.cache;

import android.text.TextUtils;

import java.util.HashMap;

public class FlaggedStringCache implements CacheStore<String> {
    public static final HashMap<String, CacheValue<String>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;
    public final boolean enabled;

    public FlaggedStringCache(String key) {
        this.key = key;
        this.enabled = true;
    }

    public FlaggedStringCache(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public boolean isStale() {
        // When disabled, every check reports stale so the caller refetches, yet store still writes
        // the fetched value into the shared map where other instances see it.
        if (!enabled) {
            return true;
        }
        boolean stale = true;
        if (!TextUtils.isEmpty(key)) {
            CacheValue<String> value = entries.get(key);
            if (value != null) {
                stale = System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
            }
        }
        return stale;
    }

    @Override
    public void store(String data) {
        // Null and empty strings are skipped, so an empty fetch never replaces a good value; an
        // existing entry gets a new timestamp in place.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        CacheValue<String> cacheValue = entries.get(key);
        if (cacheValue == null) {
            entries.put(key, new CacheValue<String>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public String getData() {
        CacheValue<String> value = entries.get(key);
        return value == null ? null : value.value;
    }
}

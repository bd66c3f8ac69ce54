/*
 * Strings live in a static map shared by all instances and expire 86,400,000 ms (24 hours) after
 * their last store.
 */
package app.cache;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 按照传入的key进行缓存
 */
public class StringKeyCache implements CacheStore<String> {
    public static final HashMap<String, CacheValue<String>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;

    public StringKeyCache(String key) {
        this.key = key;
    }

    @Override
    public boolean isStale() {
        boolean stale = true;
        // A null or empty key never reads as fresh, so callers always refetch for it.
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
        // Null or empty strings are dropped, so a blank result never replaces cached data; an
        // existing entry gets a new timestamp and value in place.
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

/*
 * Strings live in a static map shared by all instances and expire 86,400,000 ms (24 hours) after
 * their last store.
 */
package app.cache;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 按照传入的id进行缓存
 */
public class IdStringCache implements CacheStore<String> {
    public static final HashMap<Integer, CacheValue<String>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;
    public final int id;

    public IdStringCache(int id) {
        this.id = id;
    }

    @Override
    public boolean isStale() {
        // Every int, including 0, is a usable key, so there is no empty-key case; a missing entry
        // counts as stale.
        CacheValue<String> value = entries.get(id);
        if (value == null) {
            return true;
        }
        return System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
    }

    @Override
    public void store(String data) {
        // Null and empty strings are not stored; an existing entry is overwritten in place with a
        // new timestamp.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        CacheValue<String> cacheValue = entries.get(id);
        if (cacheValue == null) {
            entries.put(id, new CacheValue<String>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public String getData() {
        CacheValue<String> value = entries.get(id);
        return value == null ? null : value.value;
    }
}

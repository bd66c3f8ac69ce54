/*
 * Caches PackageInfo objects for 24 hours in a static map shared by all instances and keyed by
 * each instance's string key; a stored entry is updated in place.
 */
package app.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.HashMap;

public class PackageInfoCache implements CacheStore<PackageInfo> {
    public static final HashMap<String, CacheValue<PackageInfo>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;

    public PackageInfoCache(String key) {
        this.key = key;
    }

    @Override
    public boolean isStale() {
        boolean stale = true;
        // A null or empty key, a missing entry, or an entry at least 86,400,000 ms old is stale.
        if (!TextUtils.isEmpty(key)) {
            CacheValue<PackageInfo> value = entries.get(key);
            if (value != null) {
                stale = System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
            }
        }
        return stale;
    }

    @Override
    public void store(PackageInfo data) {
        // Null is not stored, so a failed lookup keeps the previous value and its timestamp.
        if (data == null) {
            return;
        }
        CacheValue<PackageInfo> cacheValue = entries.get(key);
        if (cacheValue == null) {
            entries.put(key, new CacheValue<PackageInfo>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public PackageInfo getData() {
        CacheValue<PackageInfo> value = entries.get(key);
        return value == null ? null : value.value;
    }
}

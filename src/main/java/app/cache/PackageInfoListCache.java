/*
 * Caches lists of PackageInfo for 24 hours in a static map shared by all instances and keyed by
 * string.
 */
package app.cache;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class PackageInfoListCache implements CacheStore<List<PackageInfo>> {
    public static final HashMap<String, CacheValue<List<PackageInfo>>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;

    public PackageInfoListCache(String key) {
        this.key = key;
    }

    @Override
    public boolean isStale() {
        boolean stale = true;
        // A null or empty key always reads as stale; otherwise an entry is fresh for under
        // 86,400,000 ms.
        if (!TextUtils.isEmpty(key)) {
            CacheValue<List<PackageInfo>> value = entries.get(key);
            if (value != null) {
                stale = System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
            }
        }
        return stale;
    }

    @Override
    public void store(List<PackageInfo> data) {
        // Null is skipped but an empty list is stored. The list object itself is kept, so later
        // changes to it show up in later reads.
        if (data == null) {
            return;
        }
        CacheValue<List<PackageInfo>> cacheValue = entries.get(key);
        if (cacheValue == null) {
            entries.put(key, new CacheValue<List<PackageInfo>>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public List<PackageInfo> getData() {
        CacheValue<List<PackageInfo>> value = entries.get(key);
        return value == null ? null : value.value;
    }
}

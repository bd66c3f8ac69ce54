/*
 * Caches lists of running-process info for 24 hours in a static map shared by all instances and
 * keyed by string. Staleness, writes and reads follow the same rules as the other string-keyed
 * caches.
 */
package app.cache;

import android.app.ActivityManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class RunningProcessListCache implements CacheStore<List<ActivityManager.RunningAppProcessInfo>> {
    public static final HashMap<String, CacheValue<List<ActivityManager.RunningAppProcessInfo>>> entries = new HashMap<>();
    private static final long CACHE_DURATION = 24 * 60 * 60 * 1000;

    public final String key;

    public RunningProcessListCache(String key) {
        this.key = key;
    }

    @Override
    public boolean isStale() {
        boolean stale = true;
        // A null or empty key is always stale. With a key, an entry stays fresh until it is
        // 86,400,000 ms old.
        if (!TextUtils.isEmpty(key)) {
            CacheValue<List<ActivityManager.RunningAppProcessInfo>> value = entries.get(key);
            if (value != null) {
                stale = System.currentTimeMillis() - value.timestamp >= CACHE_DURATION;
            }
        }
        return stale;
    }

    @Override
    public void store(List<ActivityManager.RunningAppProcessInfo> data) {
        // Null is ignored while an empty list is kept. The list reference is stored as given, and
        // an existing entry is refreshed in place.
        if (data == null) {
            return;
        }
        CacheValue<List<ActivityManager.RunningAppProcessInfo>> cacheValue = entries.get(key);
        if (cacheValue == null) {
            entries.put(key, new CacheValue<List<ActivityManager.RunningAppProcessInfo>>(System.currentTimeMillis(), data));
        } else {
            cacheValue.timestamp = System.currentTimeMillis();
            cacheValue.value = data;
        }
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getData() {
        CacheValue<List<ActivityManager.RunningAppProcessInfo>> value = entries.get(key);
        return value == null ? null : value.value;
    }
}

package com.norvabex.sspsdk.internal;

import java.io.File;

/**
 * Records a downloaded creative in the creative cache (by its type).
 */
public final class ResourceCacheManager {
    private static final ResourceCacheManager instance = new ResourceCacheManager();
    public final ResourceCacheManager cache = this;

    public static ResourceCacheManager getInstance() {
        return instance;
    }

    public void save(String type, String url, AdTaskData data) {
        if (data != null && data.path != null) {
            CreativeCacheManager.getInstance().addToCache(new File(data.path), type);
        }
    }
}

/*
 * Tracks one disk-cache key: its per-value sizes, whether it is dirty, its current editor, and
 * where its committed and temporary files live under the cache root.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;

public final class DiskCacheEntry {
    public final DiskCache directory;
    public final String key;
    public boolean dirty;
    public CacheEditor currentEditor;
    public final long[] sizes;

    public DiskCacheEntry(DiskCache cache, String key) {
        this.directory = cache;
        this.key = key;
        // Holds one size for each value slot, so the array length follows the owning cache's
        // valueCount.
        this.sizes = new long[cache.valueCount];
    }

    public final File getCleanFile(int index) {
        return new File(directory.root, key + "." + index);
    }

    public final File getDirtyFile(int index) {
        // For key "abc" and index 0 this is "abc.0.tmp", beside the clean file "abc.0".
        return new File(directory.root, key + "." + index + ".tmp");
    }
}

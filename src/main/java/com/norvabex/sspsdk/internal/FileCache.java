package com.norvabex.sspsdk.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The files of one creative cache, oldest first; save() deletes the oldest beyond the limit.
 */
public final class FileCache {
    public final CacheConfig config;
    public final ArrayList<CachedFileInfo> entries = new ArrayList<>();

    public FileCache(CacheConfig config) {
        this.config = config;
        File[] files = config.directory != null ? config.directory.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    entries.add(new CachedFileInfo(f));
                }
            }
            Collections.sort(entries, Comparator.comparingLong(e -> e.lastModified));
        }
    }

    public void add(CachedFileInfo info) {
        entries.add(info);
    }

    public void save() {
        while (config.limit > 0 && entries.size() > config.limit) {
            CachedFileInfo oldest = entries.remove(0);
            new File(oldest.absolutePath).delete();
        }
    }
}

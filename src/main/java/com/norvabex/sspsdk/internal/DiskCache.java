package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small disk cache of key/value files (DiskCacheEntry, CacheEditor): a journal (output) records
 * writes; trim() drops the oldest entries over maxSize bytes.
 */
public final class DiskCache {
    public static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    public final File directory;
    public final File root;
    public final int valueCount;
    public final long maxSize;
    public final LinkedHashMap<String, DiskCacheEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public Writer output;
    public int writeCount;

    public DiskCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.root = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        directory.mkdirs();
        try {
            output = new java.io.FileWriter(new File(directory, "journal"), true);
        } catch (IOException e) {
            output = null;
        }
    }

    public synchronized DiskCacheEntry get(String key) {
        return entries.get(key);
    }

    public synchronized CacheEditor edit(String key) {
        DiskCacheEntry entry = entries.get(key);
        if (entry == null) {
            entry = new DiskCacheEntry(this, key);
            entries.put(key, entry);
        }
        CacheEditor editor = new CacheEditor(this, entry);
        entry.currentEditor = editor;
        writeCount++;
        return editor;
    }

    public synchronized void flush() throws IOException {
        if (output != null) {
            output.flush();
        }
    }

    /** Drops the least recently used entries while the cache is over maxSize. */
    public synchronized void trim() {
        long size = 0;
        for (DiskCacheEntry e : entries.values()) {
            for (long s : e.sizes) {
                size += s;
            }
        }
        Iterator<Map.Entry<String, DiskCacheEntry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            DiskCacheEntry e = it.next().getValue();
            for (int i = 0; i < valueCount; i++) {
                size -= e.sizes[i];
                e.getCleanFile(i).delete();
            }
            it.remove();
        }
    }
}

/*
 * Hands out a writable stream for value 0 of one disk cache entry, writing to the entry's dirty
 * file while holding the cache's lock. The editor is valid only while the entry names it as its
 * current editor. The written flags record which values got new data for entries that were not
 * already dirty. The stream is wrapped in a CacheOutputStream that keeps a reference back to this
 * editor.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Edits the values for an entry. */
public final class CacheEditor {
    /**
     * Set once the edit is committed.
     */
    public boolean committed;
    public final DiskCache diskCache;
    public final DiskCacheEntry entry;
    public final boolean[] written;

    public CacheEditor(DiskCache cache, DiskCacheEntry entry) {
        this.diskCache = cache;
        this.entry = entry;
        // The written flags exist only for entries that were not already dirty, with one flag per
        // cache value.
        this.written = entry.dirty ? null : new boolean[cache.valueCount];
    }

    /** Returns a new output stream for editing the value. */
    public final OutputStream newOutputStream() {
        DiskCache cache = this.diskCache;
        // Only index 0 is ever opened, so a cache with no values cannot be edited.
        if (cache.valueCount <= 0) {
            throw new IllegalArgumentException("Expected index 0 to be greater than 0 and less than the maximum value count of " + this.diskCache.valueCount);
        }
        synchronized (cache) {
            DiskCacheEntry e = this.entry;
            // An editor replaced or detached from its entry may no longer write.
            if (e.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!e.dirty) {
                this.written[0] = true;
            }
            File f = e.getDirtyFile(0);
            FileOutputStream out;
            try {
                out = new FileOutputStream(f);
            } catch (FileNotFoundException e1) {
                // A missing cache directory makes the open fail, so the directory is recreated and
                // the open is retried once.
                cache.directory.mkdirs();
                try {
                    out = new FileOutputStream(f);
                } catch (FileNotFoundException tryAgain) {
                    // A second failure returns DiskCache's shared NULL_OUTPUT_STREAM instead of
                    // throwing.
                    return DiskCache.NULL_OUTPUT_STREAM;
                }
            }
            return new CacheOutputStream(this, out);
        }
    }
}

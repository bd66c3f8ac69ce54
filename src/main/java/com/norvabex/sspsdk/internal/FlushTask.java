/*
 * Flushes a DiskCache under its lock and compacts it once enough writes have piled up; it does
 * nothing when the cache's output is null.
 */
package com.norvabex.sspsdk.internal;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 刷新缓存的任务。
 */
public final class FlushTask implements Callable {

    public final DiskCache cache;

    public FlushTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public Object call() throws IOException {
        synchronized (cache) {
            if (cache.output == null) {
                return null;
            }

            // 缓存同步到磁盘。
            cache.flush();

            // 检查写入次数，是否超过阈值。
            boolean trim = (cache.writeCount >= 1000 && cache.writeCount >= cache.entries.size());

            // 如果超过阈值，则做缓存的压缩处理。
            if (trim) {
                cache.trim();
                cache.writeCount = 0;
            }
        }
        return null;
    }
}

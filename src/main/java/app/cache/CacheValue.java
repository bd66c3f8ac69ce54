/*
 * Mutable holder that pairs a value with the millisecond time it was stored; the caches update
 * both fields in place.
 */
package app.cache;

public class CacheValue<T> {
    public long timestamp;
    public T value;

    @Override
    public String toString() {
        return "CacheValue{"
                + "lastCacheTimeStamp=" + timestamp
                + ", cacheObj=" + value + '}';
    }

    public CacheValue(long timestamp, T value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}

package app.cache;

/**
 * 缓存存储的抽象
 *
 * @param <T> 缓存的数据类型
 */
public interface CacheStore<T> {
    /**
     * 判断当前缓存的数据是否过期
     * @return true过期，false表示没过期
     */
    boolean isStale();

    /**
     * 写入缓存
     * @param data 要缓存的数据
     */
    void store(T data);

    /**
     * 获取缓存
     * @return 缓存的数据，没有时为null
     */
    T getData();
}

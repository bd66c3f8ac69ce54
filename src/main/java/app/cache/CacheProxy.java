/*
 * Returns a value either from a CacheStore or from the wrapped fetch call. When the privacy
 * config's valueCache switch is on and store is set, a fresh non-null cached value is returned;
 * otherwise the fetcher runs.
 */
package app.cache;

import com.yy.sec.yyprivacysdk.PrvControlManager;

/**
 * 收敛缓存相关的逻辑
 *
 * @param <T> 缓存的数据类型
 */
public class CacheProxy<T> {
    public static interface Fetcher<T> {
        T invokeOriginMethod();
    }

    public CacheStore<T> store = null;

    public final T getOrFetch(Fetcher<T> fetcher) {
        final T data;
        if (PrvControlManager.getInstance().getPrivacyControlConfig().valueCache && store != null) {
            data = store.getData();
            if (data != null && !store.isStale()) {
                return data;
            } else {
                // The result is returned even if the store declines to keep it.
                T ret = fetcher.invokeOriginMethod();
                store.store(ret);
                return ret;
            }
        } else {
            return fetcher.invokeOriginMethod();
        }
    }
}

/*
 * Lazily builds a single DataCache from the application, the cache file name and the looked-up
 * CounterStore, then returns that same instance to every later caller.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.sly.CounterStore;
import app.stats.DataCache;

import com.yy.hiidostatis.provider.GlobalProvider;

public class DataCacheProvider implements ComponentProvider<DataCache> {

    public DataCache cachedDataCache;

    @Override
    public DataCache provide(ModuleConfig config) {
        // Once filled, the field ignores the config, so the first caller's application and file
        // name decide the instance all callers share.
        if (cachedDataCache != null) {
            return cachedDataCache;
        }

        synchronized (this) {
            if (cachedDataCache != null) {
                return cachedDataCache;
            }

            CounterStore counterStore = GlobalProvider.instance.getByType(CounterStore.class, config);
            cachedDataCache = new DataCache(config.getApplication(), config.getCacheFileName(), counterStore);
            return cachedDataCache;
        }
    }
}

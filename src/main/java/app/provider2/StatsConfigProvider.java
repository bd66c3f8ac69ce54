/*
 * Lazily builds one StatsConfig from the application, the cache file name and the CounterStore
 * looked up for that config, and reuses it for all later calls.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.sly.CounterStore;
import app.stats.StatsConfig;

import com.yy.hiidostatis.provider.GlobalProvider;

public class StatsConfigProvider implements ComponentProvider<StatsConfig> {

    public StatsConfig cachedStatsConfig;

    @Override
    public StatsConfig provide(ModuleConfig config) {
        if (cachedStatsConfig != null) {
            return cachedStatsConfig;
        }

        synchronized (this) {
            if (cachedStatsConfig != null) {
                return cachedStatsConfig;
            }

            // StatsConfig here and DataCache in DataCacheProvider take the same three arguments in
            // the same order.
            CounterStore counterStore = GlobalProvider.instance.getByType(CounterStore.class, config);
            cachedStatsConfig = new StatsConfig(config.getApplication(), config.getCacheFileName(), counterStore);
            return cachedStatsConfig;
        }
    }
}

/*
 * Lazily builds a single ThunderReporterImpl from the application, the config, and a DataCache and
 * CounterStore fetched by the names THUNDER_TASK_DATA_CACHE_MANAGER and
 * THUNDER_PIPELINE_MESSAGE_MONITOR. It then reuses that instance for every call.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.report.ThunderReporterImpl;
import app.sly.CounterStore;
import app.sly.Reporter;
import app.stats.DataCache;

import com.yy.hiidostatis.provider.GlobalProvider;

public class ThunderTaskProvider implements ComponentProvider<Reporter> {

    public Reporter cachedThunderTask;

    @Override
    public Reporter provide(ModuleConfig config) {
        if (cachedThunderTask != null) {
            return cachedThunderTask;
        }

        synchronized (this) {
            if (cachedThunderTask != null) {
                return cachedThunderTask;
            }

            // Both fetches run inside this provider's lock, DataCache first. The resulting
            // reporter ignores configs passed on later calls.
            DataCache dataCache = GlobalProvider.instance.getByName("THUNDER_TASK_DATA_CACHE_MANAGER", config);
            CounterStore counterStore = GlobalProvider.instance.getByName("THUNDER_PIPELINE_MESSAGE_MONITOR", config);
            cachedThunderTask = new ThunderReporterImpl(config.getApplication(), config, dataCache, counterStore);
            return cachedThunderTask;
        }
    }
}

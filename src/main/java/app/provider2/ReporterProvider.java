/*
 * Lazily builds a single ReporterImpl from the application, the config itself, and the StatsConfig
 * and CounterStore looked up for that config. It then returns that instance to every later caller,
 * regardless of their config.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.report.ReporterImpl;
import app.sly.CounterStore;
import app.sly.Reporter;
import app.stats.StatsConfig;

import com.yy.hiidostatis.provider.GlobalProvider;

public class ReporterProvider implements ComponentProvider<Reporter> {

    public Reporter cachedReporter;

    @Override
    public Reporter provide(ModuleConfig config) {
        if (cachedReporter != null) {
            return cachedReporter;
        }

        synchronized (this) {
            if (cachedReporter != null) {
                return cachedReporter;
            }

            // StatsConfig is looked up before CounterStore, and both lookups happen inside this
            // provider's lock.
            StatsConfig statsConfig = GlobalProvider.instance.getByType(StatsConfig.class, config);
            CounterStore counterStore = GlobalProvider.instance.getByType(CounterStore.class, config);
            cachedReporter = new ReporterImpl(config.getApplication(), config, statsConfig, counterStore);
            return cachedReporter;
        }
    }
}

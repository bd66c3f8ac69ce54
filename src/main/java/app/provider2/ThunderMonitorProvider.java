/*
 * Builds and caches one ThunderTaskMonitorImpl per module name, each from the config and the
 * CounterStore fetched under the name THUNDER_PIPELINE_MESSAGE_MONITOR.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.monitor.ThunderTaskMonitorImpl;
import app.sly.CounterStore;
import app.sly.TaskMonitor;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.concurrent.ConcurrentHashMap;

public class ThunderMonitorProvider implements ComponentProvider<TaskMonitor> {

    public ConcurrentHashMap<String, TaskMonitor> cachedThunderMonitorMap = new ConcurrentHashMap<>();

    @Override
    public TaskMonitor provide(ModuleConfig config) {
        TaskMonitor thunderMonitor = cachedThunderMonitorMap.get(config.getModuleName());
        if (thunderMonitor != null) {
            return thunderMonitor;
        }

        synchronized (this) {
            // Repeat the map read under the lock so callers that raced past the first miss reuse
            // the monitor built first.
            thunderMonitor = cachedThunderMonitorMap.get(config.getModuleName());
            if (thunderMonitor != null) {
                return thunderMonitor;
            }

            // ThunderTaskProvider fetches its CounterStore under this same name, so both go
            // through one lookup key.
            CounterStore counterStore = GlobalProvider.instance.getByName("THUNDER_PIPELINE_MESSAGE_MONITOR", config);
            thunderMonitor = new ThunderTaskMonitorImpl(config, counterStore);
            cachedThunderMonitorMap.put(config.getModuleName(), thunderMonitor);
            return thunderMonitor;
        }
    }
}

/*
 * Builds and caches one TaskMonitorImpl per module name, each made from the config and the
 * CounterStore looked up for it.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.monitor.TaskMonitorImpl;
import app.sly.CounterStore;
import app.sly.TaskMonitor;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.concurrent.ConcurrentHashMap;

public class TaskMonitorProvider implements ComponentProvider<TaskMonitor> {

    public ConcurrentHashMap<String, TaskMonitor> cachedTaskMonitorMap = new ConcurrentHashMap<>();

    @Override
    public TaskMonitor provide(ModuleConfig config) {
        // Fast path: a map hit returns without taking the lock. Keys come from getModuleName, and
        // a null name throws from the ConcurrentHashMap.
        TaskMonitor taskMonitor = cachedTaskMonitorMap.get(config.getModuleName());
        if (taskMonitor != null) {
            return taskMonitor;
        }

        synchronized (this) {
            // Read again under the lock so two threads that missed on the same name end up sharing
            // the first monitor built.
            taskMonitor = cachedTaskMonitorMap.get(config.getModuleName());
            if (taskMonitor != null) {
                return taskMonitor;
            }

            CounterStore counterStore = GlobalProvider.instance.getByType(CounterStore.class, config);
            taskMonitor = new TaskMonitorImpl(config, counterStore);
            cachedTaskMonitorMap.put(config.getModuleName(), taskMonitor);
            return taskMonitor;
        }
    }
}

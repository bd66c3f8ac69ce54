/*
 * Caches one SessionImpl per module name, built from the config and the TaskMonitor looked up for
 * it.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.sly.Session;
import app.sly.TaskMonitor;
import app.tracker.SessionImpl;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionTrackerProvider implements ComponentProvider<Session> {

    public Map<String, Session> cachedSessionMap = new ConcurrentHashMap<>();

    /**
     * The whole method is synchronized, so every call, hit or miss, takes the provider's lock and
     * the map read needs no second check. A null module name throws from the map.
     */
    @Override
    public synchronized Session provide(ModuleConfig config) {
        Session sessionTracker = cachedSessionMap.get(config.getModuleName());
        if (sessionTracker == null) {
            TaskMonitor taskMonitor = GlobalProvider.instance.getByType(TaskMonitor.class, config);
            sessionTracker = new SessionImpl(config, taskMonitor);
            cachedSessionMap.put(config.getModuleName(), sessionTracker);
        }

        return sessionTracker;
    }
}

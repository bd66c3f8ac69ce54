/*
 * Keeps one ReporterCacheImpl per module name, each built around the Session looked up for that
 * config.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.sly.ReporterCache;
import app.sly.Session;
import app.tracker.ReporterCacheImpl;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReporterCacheProvider implements ComponentProvider<ReporterCache> {

    public Map<String, ReporterCache> cachedReporterMap = new ConcurrentHashMap<>();

    @Override
    public ReporterCache provide(ModuleConfig config) {
        // Unlike the other map-backed providers here, this method takes no lock: it reads, creates
        // on a miss, then puts. A null module name makes the ConcurrentHashMap throw
        // NullPointerException.
        ReporterCache reporterCache = cachedReporterMap.get(config.getModuleName());
        if (reporterCache == null) {
            Session session = GlobalProvider.instance.getByType(Session.class, config);
            reporterCache = new ReporterCacheImpl(session);
            cachedReporterMap.put(config.getModuleName(), reporterCache);
        }

        return reporterCache;
    }
}

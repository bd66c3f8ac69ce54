/*
 * Builds and caches one ThunderStreamImpl per module name, each from the application and the
 * DataCache fetched from GlobalProvider under the name THUNDER_TASK_DATA_CACHE_MANAGER.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.report.ThunderStreamImpl;
import app.sly.Stream;
import app.stats.DataCache;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.concurrent.ConcurrentHashMap;

public class ThunderDataCacheProvider implements ComponentProvider<Stream> {

    public ConcurrentHashMap<String, Stream> cachedThunderMap = new ConcurrentHashMap<>();

    @Override
    public Stream provide(ModuleConfig config) {
        Stream thunder = cachedThunderMap.get(config.getModuleName());
        if (thunder != null) {
            return thunder;
        }

        // Recheck under the lock so only one stream is built per module name.
        synchronized (this) {
            thunder = cachedThunderMap.get(config.getModuleName());
            if (thunder != null) {
                return thunder;
            }

            // The dependency is fetched by string name rather than by type. ThunderTaskProvider
            // uses this same name for its DataCache.
            DataCache dataCache = GlobalProvider.instance.getByName("THUNDER_TASK_DATA_CACHE_MANAGER", config);
            thunder = new ThunderStreamImpl(config.getApplication(), dataCache);
            cachedThunderMap.put(config.getModuleName(), thunder);
            return thunder;
        }
    }
}

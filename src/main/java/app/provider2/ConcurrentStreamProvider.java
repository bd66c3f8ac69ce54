/*
 * Builds one StreamImpl per module name from the application and the StatsConfig looked up for
 * that config. It caches each in a ConcurrentHashMap so later calls with the same name reuse it
 * without locking.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.report.StreamImpl;
import app.sly.Stream;
import app.stats.StatsConfig;

import com.yy.hiidostatis.provider.GlobalProvider;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentStreamProvider implements ComponentProvider<Stream> {

    public ConcurrentHashMap<String, Stream> cachedStreamMap = new ConcurrentHashMap<>();

    @Override
    public Stream provide(ModuleConfig config) {
        Stream stream = cachedStreamMap.get(config.getModuleName());
        if (stream != null) {
            return stream;
        }

        // Repeat the map read under the lock so a thread that waited while another built this
        // module's stream returns that stream instead of building a second one.
        synchronized (this) {
            stream = cachedStreamMap.get(config.getModuleName());
            if (stream != null) {
                return stream;
            }

            StatsConfig statsConfig = GlobalProvider.instance.getByType(StatsConfig.class, config);
            stream = new StreamImpl(config.getApplication(), statsConfig);
            cachedStreamMap.put(config.getModuleName(), stream);
            return stream;
        }
    }
}

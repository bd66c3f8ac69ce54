/*
 * Lazily creates one PageCacheImpl from the application of the first config it sees, and hands
 * that instance to all later callers whatever config they pass.
 */
package app.provider2;

import app.channel.ComponentProvider;
import app.channel.ModuleConfig;
import app.core.PageCacheImpl;
import app.sly.PageCache;

public class PageCacheProvider implements ComponentProvider<PageCache> {

    public PageCache cachedPageCache;

    @Override
    public PageCache provide(ModuleConfig config) {
        if (cachedPageCache != null) {
            return cachedPageCache;
        }

        // The second null check under the lock stops a waiting thread from creating another
        // instance.
        synchronized (this) {
            if (cachedPageCache != null) {
                return cachedPageCache;
            }

            cachedPageCache = new PageCacheImpl(config.getApplication());
            return cachedPageCache;
        }
    }
}

package event;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个统计模块一份的事件缓存；getCacheName 是该模块缓存文件的名字。
 */
public class EventStore {
    private static final Map<String, EventStore> STORES = new HashMap<>();

    private final String cacheName;

    private EventStore(String moduleName) {
        cacheName = "event_store_" + moduleName;
    }

    public static synchronized EventStore getInstance(String moduleName) {
        EventStore store = STORES.get(moduleName);
        if (store == null) {
            store = new EventStore(moduleName);
            STORES.put(moduleName, store);
        }
        return store;
    }

    public String getCacheName() {
        return cacheName;
    }
}

/*
 * Wraps a synchronized HashMap, so each single get, put or remove call is synchronized. get and
 * remove take a null key and just return null.
 */
package tv.athena.easysignal.utils

import java.util.Collections
import java.util.HashMap

/**
 * Map有时候是需要同步操作的，但是更多时候是在各个线程中使用不同的key去
 * 对应不同的val。
 */
internal class SyncMap<K, V> {
    private val map: MutableMap<K, V> = Collections.synchronizedMap(HashMap<K, V>())

    operator fun get(key: K?): V? {
        return if (key != null) {
            map[key]
        } else {
            null
        }
    }

    fun remove(key: K?): V? {
        return if (key != null) {
            map.remove(key)
        } else {
            null
        }
    }

    operator fun set(key: K, value: V) = put(key, value)

    fun put(key: K, value: V) {
        map[key] = value
    }

    /**
     * Returns the shared map itself; per Collections.synchronizedMap, iterating it needs a
     * synchronized block on this map.
     */
    fun getMap(): MutableMap<K, V> {
        return map
    }
}

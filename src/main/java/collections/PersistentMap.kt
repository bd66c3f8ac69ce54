/*
 * Declares a map whose put, remove, putAll and clear return a PersistentMap; MapBuilder is a
 * MutableMap whose build() turns it back into one.
 */
package collections

interface PersistentMap<K, V> : ImmutableMap<K, V> {
    fun builder(): MapBuilder<K, V>

    fun put(key: K, value: V): PersistentMap<K, V>

    fun remove(key: K): PersistentMap<K, V>
    fun remove(key: K, value: V): PersistentMap<K, V>

    fun putAll(m: Map<out K, V>): PersistentMap<K, V>

    fun clear(): PersistentMap<K, V>

    /**
     * @see PersistentCollection.CollectionBuilder
     */
    interface MapBuilder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}

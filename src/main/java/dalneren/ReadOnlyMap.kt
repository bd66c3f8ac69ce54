/*
 * Wraps a map in a read-only view that forwards every lookup to the wrapped map and hands out its
 * keys, values and entries only through read-only wrappers.
 */
package dalneren

import collections.ImmutableCollection
import collections.ImmutableMap
import collections.ImmutableSet

/**
 * Read-only view over [impl]; keys, values and entries are wrapped as read-only collections.
 */
class ReadOnlyMap<K, V>(private val impl: Map<K, V>) : ImmutableMap<K, V>, Map<K, V> {
    /**
     * The key, value and entry wrappers are built once at construction, so each call returns the
     * same wrapper object.
     */
    override val keys: ImmutableSet<K> = ReadOnlySet(impl.keys)
    override val values: ImmutableCollection<V> = ReadOnlyCollection(impl.values)
    override val entries: ImmutableSet<Map.Entry<K, V>> =
        ReadOnlySet(impl.entries)

    override fun containsKey(key: K): Boolean {
        return impl.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return impl.containsValue(value)
    }

    override operator fun get(key: K): V? {
        return impl[key]
    }

    override fun isEmpty(): Boolean {
        return impl.isEmpty()
    }

    override val size: Int get() = impl.size

    /**
     * Compares the wrapped map with other directly, so equality and hash code match those of a
     * plain map with the same contents.
     */
    override fun equals(other: Any?): Boolean {
        return impl == other
    }

    override fun hashCode(): Int {
        return impl.hashCode()
    }

    override fun toString(): String {
        return impl.toString()
    }
}

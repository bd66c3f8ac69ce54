/*
 * Narrows a map's keys, values and entries to immutable collection types.
 */
package collections

interface ImmutableMap<K, out V> : Map<K, V> {
    override val keys: ImmutableSet<K>
    override val values: ImmutableCollection<V>
    override val entries: ImmutableSet<Map.Entry<K, V>>
}

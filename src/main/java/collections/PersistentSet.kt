/*
 * Declares a set whose change operations return a PersistentSet, narrowing the
 * PersistentCollection return types so chained calls keep the set type.
 */
package collections

interface PersistentSet<out E> : ImmutableSet<E>, PersistentCollection<E> {
    override fun builder(): SetBuilder<@UnsafeVariance E>

    override fun add(element: @UnsafeVariance E): PersistentSet<E>

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>

    override fun clear(): PersistentSet<E>

    override fun remove(element: @UnsafeVariance E): PersistentSet<E>
    override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>
    override fun retainAll(elements: Collection<@UnsafeVariance E>): PersistentSet<E>

    /**
     * @see PersistentCollection.CollectionBuilder
     */
    interface SetBuilder<E> : MutableSet<E>, PersistentCollection.CollectionBuilder<E> {
        // A SetBuilder's MutableSet edits end as a PersistentSet.
        override fun build(): PersistentSet<E>
    }

    /**
     * Filtering also keeps the set type.
     */
    override fun filterMatching(predicate: (E) -> Boolean): PersistentSet<E>
}

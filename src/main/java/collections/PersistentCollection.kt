package collections

/**
 * 持久化集合
 */
interface PersistentCollection<out E> : ImmutableCollection<E> {

    /**
     * @return a [CollectionBuilder] for this collection.
     */
    fun builder(): CollectionBuilder<@UnsafeVariance E>

    /**
     * @return PersistentCollection containing all the elements of the original
     * collection and the specified [element].
     */
    fun add(element: @UnsafeVariance E): PersistentCollection<E>

    /**
     * 添加多个值
     */
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentCollection<E>

    /**
     * Like add, these modifiers return a collection instead of Unit, so callers must use the
     * result.
     */
    fun clear(): PersistentCollection<E>

    fun filterMatching(predicate: (E) -> Boolean): PersistentCollection<E>

    fun remove(element: @UnsafeVariance E): PersistentCollection<E>

    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentCollection<E>

    fun retainAll(elements: Collection<@UnsafeVariance E>): PersistentCollection<E>

    /**
     * Represents a persistent collection builder.
     */
    interface CollectionBuilder<E> : MutableCollection<E> {
        /**
         * @return state of this builder represented as a persistent collection.
         */
        fun build(): PersistentCollection<E>
    }
}

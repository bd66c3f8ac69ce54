/*
 * Declares a list whose change operations each return a PersistentList, and adds the index-based
 * add, addAll, set and removeAt.
 */
package collections

interface PersistentList<out E> : ImmutableList<E>, PersistentCollection<E> {
    override fun builder(): ListBuilder<@UnsafeVariance E>

    override fun add(element: @UnsafeVariance E): PersistentList<E>
    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun addAll(index: Int, elements: Collection<@UnsafeVariance E>): PersistentList<E>

    override fun clear(): PersistentList<E>

    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    override fun remove(element: @UnsafeVariance E): PersistentList<E>
    override fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    override fun retainAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>

    /**
     * @see PersistentCollection.CollectionBuilder
     */
    interface ListBuilder<E> : MutableList<E>, PersistentCollection.CollectionBuilder<E> {
        override fun build(): PersistentList<E>
    }

    /**
     * Narrows filterMatching so filtering keeps the list type.
     */
    override fun filterMatching(predicate: (E) -> Boolean): PersistentList<E>
}

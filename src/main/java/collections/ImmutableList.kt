/*
 * Gives read-only lists a sublist that is a view: SubList keeps the root list, an offset and a
 * length, and maps each index onto the root.
 */
package collections

import bounds.IndexChecks

interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        SubList(this, fromIndex, toIndex)

    class SubList<out E>(
        val root: ImmutableList<E>,
        val offset: Int,
        val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        var length: Int
        override val size: Int get() = length

        init {
            IndexChecks.checkRangeIndexes(offset, toIndex, root.size)
            length = toIndex - offset
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, length)
            return root[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            IndexChecks.checkRangeIndexes(fromIndex, toIndex, length)
            // Offsets add up against the same root, so subList(2, 6) of a view over [3, 9) becomes
            // a view over [5, 9) of the root.
            return SubList(root, offset + fromIndex, offset + toIndex)
        }
    }
}

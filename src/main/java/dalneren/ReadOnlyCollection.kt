package dalneren

import collections.ImmutableCollection

/** Read-only view over [impl]; equality, hash and text are the wrapped collection's. */
open class ReadOnlyCollection<E>(private val impl: Collection<E>) : ImmutableCollection<E>, Collection<E> by impl {
    override fun equals(other: Any?): Boolean = impl == other

    override fun hashCode(): Int = impl.hashCode()

    override fun toString(): String = impl.toString()
}

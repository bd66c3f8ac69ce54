package collections

/** A set no one can change through this reference. */
interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>

package collections

/** A collection no one can change through this reference. */
interface ImmutableCollection<out E> : Collection<E>

/*
 * A read-only set that reuses the collection wrapper's behaviour.
 */
package dalneren

import collections.ImmutableSet

class ReadOnlySet<E>(impl: Set<E>) : ReadOnlyCollection<E>(impl), ImmutableSet<E>

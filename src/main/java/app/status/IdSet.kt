/*
 * Holds a mutable set of Int ids; adding a duplicate has no effect.
 */
package app.status

class IdSet {
    val ids: HashSet<Int> = HashSet()
}

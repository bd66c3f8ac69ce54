/*
 * Looks up a group by name, throwing UnsupportedOperationException when the collection cannot
 * resolve names.
 */
package regex

@kotlin.SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}

/*
 * Holds a mutable list of group kinds, each one Real or Virtual.
 */
package unnamed

internal class BuildContext {

    val currentGroups = mutableListOf<GroupKind>()

    internal enum class GroupKind { Real, Virtual }
}

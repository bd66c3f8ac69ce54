/*
 * Pairs a group type with a group id; as a data class, equality compares both fields.
 */
package app.share

data class SvcGroupType(
    val groupType: Long,
    val groupId: Long
)

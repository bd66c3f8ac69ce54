/*
 * Immutable value holding a list of app ids, compared by content.
 */
package streamdata

data class AnchorConfigStatus(val appIds: List<Int>)

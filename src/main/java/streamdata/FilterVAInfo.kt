/*
 * Immutable value of a uid with two int codes, type and op.
 */
package streamdata

data class FilterVAInfo(val uid: Long, val type: Int, val op: Int)

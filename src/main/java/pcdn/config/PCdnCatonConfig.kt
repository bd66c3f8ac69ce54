/*
 * Immutable pair of count and time thresholds, held optionally by PCdnConfig.
 */
package pcdn.config

data class PCdnCatonConfig(
    val catonCountThreshold: Int,
    val catonTimeThreshold: Int
)

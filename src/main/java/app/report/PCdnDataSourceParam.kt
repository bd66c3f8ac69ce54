/*
 * Carries stall count and stall time thresholds for a data source.
 */
package app.report

data class PCdnDataSourceParam(
    /** 卡顿次数阈值 */
    val catonCountThreshold: Int,
    /** 卡顿时间阈值 */
    val catonTimeThreshold: Int
)

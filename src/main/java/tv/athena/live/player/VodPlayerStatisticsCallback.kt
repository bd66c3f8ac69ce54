/*
 * Declares a callback that receives nullable statistics text together with an Int stream type.
 */
package tv.athena.live.player

interface VodPlayerStatisticsCallback {
    fun onStatistics(streamType: Int, statistic: String?)
}

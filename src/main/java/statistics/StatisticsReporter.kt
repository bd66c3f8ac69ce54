package statistics

import com.yy.apptemplate.host.statistics.StatisticsService

/**
 * The start-up event, reported once the user has agreed to the privacy policy.
 */
object StatisticsReporter {
    fun reportDefaultEvent() {
        StatisticsService.reportEvent("StartUp", "default")
    }
}

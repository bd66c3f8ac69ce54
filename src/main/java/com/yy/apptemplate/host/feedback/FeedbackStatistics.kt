/*
 * Sends two fixed feedback statistics events through the StatisticsService singleton; they share
 * the second argument and differ only in the first identifier.
 */
package com.yy.apptemplate.host.feedback

import com.yy.apptemplate.host.statistics.StatisticsService

object FeedbackStatistics {

    private fun getStatisticsReporter(): StatisticsService {
        return StatisticsService
    }

    fun reportPrimaryEvent() {
        getStatisticsReporter().reportEvent("60138925", "n2212")
    }

    fun reportSecondaryEvent() {
        getStatisticsReporter().reportEvent("60138926", "n2212")
    }
}

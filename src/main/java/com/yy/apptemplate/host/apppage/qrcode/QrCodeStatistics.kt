/*
 * Times a QR scan from start to end and reports the elapsed milliseconds with a success flag.
 * markStart stamps the time under key "2" for the screenshot flow and "1" otherwise. reportEnd
 * removes that stamp and sends the event, so each start gives at most one report.
 */
package com.yy.apptemplate.host.apppage.qrcode

import com.yy.apptemplate.host.statistics.StatisticsService
import java.util.concurrent.ConcurrentHashMap

internal object QrCodeStatistics {
    private val startTimes = ConcurrentHashMap<String, Long>()

    private val statsReporter get() = StatisticsService

    fun markStart(isScreenshotFlow: Boolean) {
        val testGroupType = if (isScreenshotFlow) "2" else "1"
        // A second markStart for the same flow before reportEnd overwrites the earlier time.
        startTimes[testGroupType] = System.currentTimeMillis()
    }

    fun reportEnd(isScreenshotFlow: Boolean, isSuccess: Boolean) {
        val testGroupType = if (isScreenshotFlow) "2" else "1"
        // With no start stamp, nothing is reported. For example, onCleared after a reported
        // success finds the key already removed.
        val startTime = startTimes.remove(testGroupType) ?: return
        val dr = System.currentTimeMillis() - startTime
        val funcSte = if (isSuccess) "1" else "0"
        statsReporter.reportEvent(
            "60142503",
            "n2212",
            mapOf(
                "test_group_type" to testGroupType,
                "dr" to dr.toString(),
                "func_ste" to funcSte
            )
        )
    }
}

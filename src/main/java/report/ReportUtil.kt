package report

import logging.LogRegistry

/** The pay UI's click statistics: one event of a kit. */
object ReportUtil {
    @JvmStatic
    fun report(appId: Int, userChannel: Int, event: String) {
        LogRegistry.info("PayUiReport", "report: $appId-$userChannel $event")
    }
}

package com.yy.apptemplate.host.statistics

import ads.reward.AdCallback
import ads.reward.AuthCallback
import app.stats2.StatsReporter
import events.ReportTarget

/**
 * The statistics callbacks served to the plugins; each one goes to the app's statistics reporter.
 */
object WellatoStatisticsManager : AdCallback {
    /** The statistics app key, the same that SmallX initialises the reporter with. */
    private const val APP_KEY = "YOUR_APP_KEY"

    fun getAppKey(): String = APP_KEY

    override fun onRequest(adId: String, target: ReportTarget) {
        if (target != ReportTarget.NoOp) StatsReporter.reportEvent("request", adId, "")
    }

    override fun onAdLoaded(adId: String) = StatsReporter.reportEvent("loaded", adId, "")

    override fun onStateChanged(state: AuthCallback) {}

    override fun onProgress(progress: Long, adId: String) = StatsReporter.reportEvent("progress", adId, progress.toString())

    override fun onComplete() = StatsReporter.reportEvent("complete", "", "")

    override fun onClick(adId: String) = StatsReporter.reportEvent("click", adId, "")

    override fun onError(errorCode: Int, message: String?, slotId: Long, adId: String?, data: Map<String, String>?) =
        StatsReporter.reportError(errorCode.toString(), message.orEmpty())
}

package com.yy.apptemplate.host.statistics

import ads.reward.HeaderProvider
import app.log.DualLogFacade
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.obj.Property
import events.EventReporter
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's event statistics: each event goes to the statistics SDK under the latest login uid,
 * with the attributes put for its name and its own parameters.
 */
object StatisticsService : EventReporter {
    private const val TAG = "StatisticsService"

    private val attributes = ConcurrentHashMap<String, Map<String, String>>()

    override fun reportEvent(eventName: String, category: String, params: Map<String, String>?) {
        val property = Property()
        attributes[eventName]?.forEach { (key, value) -> property.putString(key, value) }
        params?.forEach { (key, value) -> property.putString(key, value) }
        DualLogFacade.info(TAG, "reportEvent $eventName/$category $property")
        WellatoSDK.getInstance().reportTimesEvent(LatestLoginRepo.latestUid, eventName, category, property)
    }

    override fun reportTimed(eventName: String, category: String, elapsedMs: Long) {
        reportEvent(eventName, category, mapOf("dr" to elapsedMs.toString()))
    }

    override fun putAttributes(eventName: String, attrs: Map<String, String>) {
        attributes[eventName] = HashMap(attrs)
    }

    override fun report(details: HeaderProvider) {
        val content = StatisContent()
        details.getHeaders().forEach { (key, value) -> content.putString(key, value) }
        WellatoSDK.getInstance().reportStatisticContent("headers", content)
    }
}

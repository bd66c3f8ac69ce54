/*
 * Reports activity-start and resource-update failures to StatsReporter, each as a named event
 * carrying the id and a message property.
 */
package com.yy.android.small.util

import com.yy.hiidostatis.defs.obj.Property
import kotlin.jvm.JvmStatic
import app.stats2.StatsReporter

object StatisticsUtils {

    @JvmStatic
    fun updateResourceFailure(id: String?, error: String?) {
        val properties = Property()
        properties.put("message", error)
        StatsReporter.reportWithProperty("UPDATE_RESOURCE_FAILURE", id, properties)
    }

    fun startActivityFailed(id: String?, error: String?) {
        val properties = Property()
        properties.put("message", error)
        StatsReporter.reportWithProperty("START_ACTIVITY_FAILURE"
, id, properties)
    }
}

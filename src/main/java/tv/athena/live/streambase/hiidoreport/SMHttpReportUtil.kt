/*
 * Times tracked HTTP requests and reports each outcome with its latency. onRequest stores a start
 * timestamp per request key in a concurrent map. onResponse removes that entry, computes the
 * elapsed milliseconds and reports result 0 for success or -1 for failure. Request types without a
 * url code are ignored at both ends.
 */
package tv.athena.live.streambase.hiidoreport

import java.util.concurrent.ConcurrentHashMap
import logging.logi
import app.stream.report.WellatoReporter
import tv.athena.live.streambase.Env

object SMHttpReportUtil {
    const val TAG = "SMHttpReportUtil"

    enum class RequestType {
        HttpChannelStreamQuery,
    }

    // 上报 codeId
    private const val reportCode = 50436

    // 上报用的 urlCode
    private val queryUrl: String by lazy {
        "${getEnvId()}/android/HttpChannelStreamsQuery"
    }

    private val pendingRequests = ConcurrentHashMap<String, Long>()
    private fun getEnvId() = Env.getInstance().getAppInfo().appId.toString()

    private fun urlCodeFor(requestType: RequestType) : String? {
        return when (requestType) {
            RequestType.HttpChannelStreamQuery -> queryUrl
            else -> null
        }
    }

    fun onRequest(requestType: RequestType?, reqKey: String?) {
        if (reqKey == null || requestType == null) return

        val urlCode = urlCodeFor(requestType) ?: return
        logi(TAG, "onRequest reqKey:$reqKey, urlCode:$urlCode")

        pendingRequests[reqKey] = System.currentTimeMillis()
    }

    fun onResponse(success: Boolean, requestType: RequestType?, reqKey: String?) {
        if (reqKey == null || requestType == null) return

        val urlCode = urlCodeFor(requestType) ?: return
        // With no recorded start, nothing is reported, and the remove turns a repeated response
        // for the same key into a no-op. For example, a start of 1000 and a current time of 1250
        // give a cost of 250.
        val start = pendingRequests.remove(reqKey) ?: return
        val cost = System.currentTimeMillis() - start

        val result = if (success) 0 else -1

        logi(TAG, "onResponse reqKey:$reqKey, success:$success, urlCode:$urlCode, cost:$cost")

        WellatoReporter.reportReturnCode(reportCode, urlCode, cost, result.toString())
    }

    fun cleanRecords() {
        val mapSize = pendingRequests.size
        logi(TAG, "clean mapSize:$mapSize")
        // Entries whose responses never arrive are dropped only here, and only when more than 100
        // are pending; at 100 or fewer they stay.
        if (mapSize > 100) {
            logi(TAG, "clean recordMap, or will leak memory, http request maybe has problem")
            WellatoReporter.reportReturnCode(reportCode, queryUrl, 0L, "-666")
            pendingRequests.clear()
        }
    }

}

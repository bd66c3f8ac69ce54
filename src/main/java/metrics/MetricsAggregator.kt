package metrics

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import storage.MetricsUploader

/**
 * A metrics worker: sums the counts and return codes reported to it and, on flush, hands them
 * to the sender as one batch (app key, version, SDK version, platform and the sums), then starts
 * over. Counts are summed per (scode, uri, name); return codes per (scode, uri, code), with how
 * often each came and their total time.
 */
class MetricsAggregator(
    context: Context?,
    private val moduleId: Int,
    private val sender: MetricsUploader,
    private val intervalSec: Int,
    private val appKey: String?,
    private val version: String?,
    private val sdkVersion: String,
    private val platform: Int
) {
    private class Count(var value: Long = 0, var times: Int = 0)
    private class Code(var count: Int = 0, var totalTime: Long = 0, val extra: HashMap<String, String> = HashMap())

    private val counts = LinkedHashMap<Triple<Int, String, String>, Count>()
    private val codes = LinkedHashMap<Triple<Int, String, String>, Code>()

    @Synchronized
    fun reportCount(scode: Int, uri: String?, name: String?, value: Long) {
        reportCount(scode, uri, name, value, 1)
    }

    @Synchronized
    fun reportCount(scode: Int, uri: String?, name: String?, value: Long, times: Int) {
        val c = counts.getOrPut(Triple(scode, uri.orEmpty(), name.orEmpty())) { Count() }
        c.value += value
        c.times += times
    }

    @Synchronized
    fun reportReturnCode(scode: Int, uri: String?, timeMs: Long, code: String?) {
        reportReturnCode(scode, uri, timeMs, code, null)
    }

    @Synchronized
    fun reportReturnCode(scode: Int, uri: String?, timeMs: Long, code: String?, extra: Map<String, String>?) {
        val c = codes.getOrPut(Triple(scode, uri.orEmpty(), code.orEmpty())) { Code() }
        c.count++
        c.totalTime += timeMs
        extra?.let { c.extra.putAll(it) }
    }

    /** Sends what was summed since the last flush; nothing is sent when nothing came. */
    fun flush() {
        val body = synchronized(this) {
            if (counts.isEmpty() && codes.isEmpty()) return
            val json = JSONObject()
                .put("appkey", appKey.orEmpty())
                .put("ver", version.orEmpty())
                .put("sdkver", sdkVersion)
                .put("platform", platform)
                .put("module", moduleId)
                .put("interval", intervalSec)
                .put("counts", JSONArray().apply {
                    counts.forEach { (k, v) ->
                        put(JSONObject().put("scode", k.first).put("uri", k.second).put("name", k.third)
                            .put("value", v.value).put("times", v.times))
                    }
                })
                .put("codes", JSONArray().apply {
                    codes.forEach { (k, v) ->
                        put(JSONObject().put("scode", k.first).put("uri", k.second).put("code", k.third)
                            .put("count", v.count).put("time", v.totalTime).put("extra", JSONObject(v.extra as Map<*, *>)))
                    }
                })
            counts.clear()
            codes.clear()
            json.toString()
        }
        sender.send(body)
    }
}

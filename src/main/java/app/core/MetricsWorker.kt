package app.core

import android.content.Context
import callback.AuthCredentials
import metrics.MetricsAggregator
import storage.MetricsUploader
import task.SharedScheduler
import java.io.File

/**
 * Metrics of one app key and version, in named workers: each worker sums what is reported to it
 * and uploads it every interval; batches that could not go out are kept for [expireSec] seconds
 * (in the cache folder of [context]) and sent with the next upload.
 */
class MetricsWorker(
    private val context: Context?,
    private val appKey: String,
    private val version: String,
    private val expireSec: Long
) {
    private val workers = HashMap<String, MetricsAggregator>()

    private val sender: MetricsUploader by lazy {
        val dir = File(context?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "."), "wellato_metrics")
        MetricsUploader(AuthCredentials(null, null), dir, 20, 2)
    }

    /** Adds the worker [name], uploading every [intervalSec] seconds; false if it exists already. */
    @Synchronized
    fun addMetricsWorker(name: String, intervalSec: Long): Boolean {
        if (workers.containsKey(name)) return false
        val worker = MetricsAggregator(context, 0, sender, intervalSec.toInt(), appKey, version, SDK_VERSION, 2)
        workers[name] = worker
        val periodMs = maxOf(1L, intervalSec) * 1000
        SharedScheduler.getInstance().getScheduler().schedule({ flush(worker) }, periodMs, periodMs)
        return true
    }

    /** Reports a return code to the worker [name]; nothing happens when there is no such worker. */
    fun reportReturnCode(name: String, scode: Int, uri: String, timeMs: Long, code: String?, extra: HashMap<String, String>?): Boolean {
        val worker = synchronized(this) { workers[name] } ?: return false
        worker.reportReturnCode(scode, uri, timeMs, code, extra)
        return true
    }

    /** Uploads what the worker [name] has summed so far. */
    fun flush(name: String) {
        synchronized(this) { workers[name] }?.let { flush(it) }
    }

    private fun flush(worker: MetricsAggregator) {
        try {
            sender.dropExpired(expireSec)
            worker.flush()
        } catch (e: Exception) {
            // kept for the next upload
        }
    }

    companion object {
        const val SDK_VERSION = "3.4.37"
    }
}

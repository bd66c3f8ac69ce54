package storage

import callback.AuthCredentials
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Uploads metrics batches to the metrics server. Each batch is first kept as a file in [cacheDir]
 * (at most [maxCachedFiles]; the oldest go first), then posted with up to [retries] tries; a
 * batch leaves the cache once the server has taken it (HTTP 200), so a failed one goes out with
 * the next send. The setting example.hosts.url points the server at a local stand-in.
 */
class MetricsUploader(
    private val auth: AuthCredentials?,
    private val cacheDir: File,
    private val maxCachedFiles: Int,
    private val retries: Int
) {
    @Volatile
    var uploadUrl = "https://metrics.example/metrics/upload"

    /** Keeps the batch and sends every kept batch; returns how many the server took. */
    @Synchronized
    fun send(body: String): Int {
        cacheDir.mkdirs()
        File(cacheDir, "${System.currentTimeMillis()}_${System.nanoTime()}.batch").writeText(body)
        val files = cached()
        files.dropLast(maxOf(0, maxCachedFiles)).forEach { it.delete() }
        var sent = 0
        for (file in cached()) {
            if (post(file.readBytes())) {
                file.delete()
                sent++
            } else {
                break
            }
        }
        return sent
    }

    /** Deletes kept batches older than [expireSec]. */
    @Synchronized
    fun dropExpired(expireSec: Long) {
        val limit = System.currentTimeMillis() - expireSec * 1000
        cached().filter { it.lastModified() < limit }.forEach { it.delete() }
    }

    fun cached(): List<File> =
        (cacheDir.listFiles { f -> f.name.endsWith(".batch") } ?: emptyArray()).sortedBy { it.name }

    private fun post(bytes: ByteArray): Boolean {
        repeat(maxOf(1, retries)) {
            try {
                val conn = URL(redirect(uploadUrl)).openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.connectTimeout = 5000
                conn.readTimeout = 5000
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                auth?.authKey?.let { conn.setRequestProperty("X-Auth-Key", it) }
                auth?.authToken?.let { conn.setRequestProperty("X-Auth-Token", it) }
                conn.outputStream.use { it.write(bytes) }
                val ok = conn.responseCode == 200
                conn.disconnect()
                if (ok) return true
            } catch (e: Exception) {
                // tried again below, then kept for the next send
            }
        }
        return false
    }

    private fun redirect(url: String): String {
        val base = System.getProperty("example.hosts.url")?.trimEnd('/') ?: return url
        val parsed = URL(url)
        return if (parsed.host.endsWith(".example")) "$base/${parsed.host}${parsed.file}" else url
    }
}

package tv.athena.live.streambase.http.concrete

import net.jalvovia.BodyBytes
import net.jalvovia.HttpError
import net.jalvovia.HttpRequest
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The HTTP runner the SDK uses when the host sets none (YLKEngine.setHttpRunner replaces it): sends
 * each request on a worker thread with HttpURLConnection, retries as its HttpRetry says, and answers
 * the listener with the body of a 2xx reply or an error.
 */
class UrlConnectionHttpRunner : IHttpRunner {
    private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "ylk-http").apply { isDaemon = true }
    }

    override fun execute(request: HttpRequest?, listener: HttpResponseListener?) {
        if (request == null) {
            listener?.onError(HttpError().apply { errorMsg = "null request" })
            return
        }
        executor.execute {
            val tries = 1 + (request.retry?.retryCount ?: 0).coerceAtLeast(0)
            var lastError = ""
            for (i in 0 until tries) {
                try {
                    val body = send(request)
                    listener?.onSuccess(BodyBytes().apply { data = body })
                    return@execute
                } catch (t: Throwable) {
                    lastError = t.toString()
                    val interval = request.retry?.retryIntervalMillis ?: 0
                    if (i + 1 < tries && interval > 0) {
                        Thread.sleep(interval)
                    }
                }
            }
            listener?.onError(HttpError().apply { errorMsg = lastError })
        }
    }

    private fun send(request: HttpRequest): ByteArray {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = (request.method ?: HttpMethod.GET).name
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            for ((key, value) in request.headers) {
                connection.setRequestProperty(key, value)
            }
            val body = request.body
            val bytes = when (body?.type) {
                RequestBody.BodyType.STREAM -> body.bytes
                RequestBody.BodyType.STRING -> body.strings.toByteArray()
                else -> null
            }
            if (bytes != null && bytes.isNotEmpty()) {
                connection.doOutput = true
                connection.outputStream.use { it.write(bytes) }
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                throw IllegalStateException("http $code from ${request.url}")
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MS = 10_000
    }
}

// Stand-in for the outside statistics and metrics servers (stats.example, metrics.example): a small
// HTTP server on 127.0.0.1 that takes the statistics client's report batches (POST /c.gif, one
// form-encoded report a line) and the metrics batches (POST /metrics/upload, JSON), keeps each one
// and answers 200. start() points the app's *.example hosts at it through example.hosts.url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections

class StatsServerStandIn {

    private var server: HttpServer? = null

    /** Every statistics report received, as its decoded fields. */
    val reports: MutableList<Map<String, String>> = Collections.synchronizedList(mutableListOf())

    /** Every metrics batch received, as its JSON text. */
    val metrics: MutableList<String> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): StatsServerStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        System.setProperty(SETTING, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
        System.clearProperty(SETTING)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath
            val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
            when {
                path != "/stats.example/c.gif" && path != "/metrics.example/metrics/upload" -> reply(exchange, 404)
                exchange.requestMethod != "POST" -> reply(exchange, 405)
                path == "/stats.example/c.gif" -> {
                    body.lines().filter { it.isNotBlank() }.forEach { reports += decode(it) }
                    reply(exchange, 200)
                }
                else -> {
                    metrics += body
                    reply(exchange, 200)
                }
            }
        } catch (e: Exception) {
            System.err.println("StatsServerStandIn: $e")
            reply(exchange, 500)
        } finally {
            exchange.close()
        }
    }

    private fun decode(line: String): Map<String, String> = line.split('&').associate {
        val key = it.substringBefore('=')
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun reply(exchange: HttpExchange, code: Int) {
        exchange.sendResponseHeaders(code, -1)
    }

    companion object {
        const val SETTING = "example.hosts.url"
    }
}

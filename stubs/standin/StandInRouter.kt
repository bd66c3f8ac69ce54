// Stand-in for the outside servers' single address: the app points every *.example host at one base URL
// (the example.hosts.url setting), while each server stand-in of this folder listens on a port of its own.
// This small HTTP server on 127.0.0.1 hands each request to the stand-ins in turn and relays the first
// answer that is not 404. The start command runs it in front of all the stand-ins.
package standin

import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

class StandInRouter(private val upstreams: List<String>) {
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): StandInRouter {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange ->
            exchange.use {
                val body = exchange.requestBody.readBytes()
                for (upstream in upstreams) {
                    val connection = URL(upstream + exchange.requestURI.rawPath +
                        (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")).openConnection() as HttpURLConnection
                    connection.requestMethod = exchange.requestMethod
                    exchange.requestHeaders.forEach { (name, values) ->
                        if (!name.equals("Host", true) && !name.equals("Content-Length", true)) {
                            values.forEach { connection.addRequestProperty(name, it) }
                        }
                    }
                    if (body.isNotEmpty()) {
                        connection.doOutput = true
                        connection.outputStream.use { it.write(body) }
                    }
                    val code = connection.responseCode
                    if (code == 404 && upstream != upstreams.last()) continue
                    val answer = (if (code >= 400) connection.errorStream else connection.inputStream)?.use { it.readBytes() }
                        ?: ByteArray(0)
                    connection.headerFields.forEach { (name, values) ->
                        if (name != null && !name.equals("Content-Length", true) && !name.equals("Transfer-Encoding", true)) {
                            exchange.responseHeaders[name] = values
                        }
                    }
                    exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.size.toLong())
                    exchange.responseBody.write(answer)
                    return@use
                }
            }
        }
        http.start()
        server = http
        System.setProperty(SETTING, baseUrl)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    companion object {
        const val SETTING = "example.hosts.url"
    }
}

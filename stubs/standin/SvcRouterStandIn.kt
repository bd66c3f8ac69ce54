// Stand-in for the outside signalling HTTP router (httprouter.example, test-httprouter.example): a
// small HTTP server on 127.0.0.1 that takes the service requests the signalling SDK sends over HTTP
// when its service channel is slow (POST /rpc/svc/<svcType>/<sid>/<subSid>, the request bytes as
// body). It keeps each request, and the one service behind it answers with the bytes it was sent;
// a request without a ticket or cookies (X-Ticket / X-YYcookies / X-Passport) is refused with 401,
// as the router does for an unknown user. start() points the app's *.example hosts at it through
// example.hosts.url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

class SvcRouterStandIn {

    /** One received request: its service, channel ids, headers and body. */
    class Call(val svcType: Int, val sid: Long, val subSid: Long, val headers: Map<String, String>, val body: ByteArray)

    private var server: HttpServer? = null
    val calls: MutableList<Call> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): SvcRouterStandIn {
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
            val match = PATH.matchEntire(exchange.requestURI.rawPath)
            if (exchange.requestMethod != "POST" || match == null) {
                reply(exchange, 404, "not found".toByteArray())
                return
            }
            val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
            val body = exchange.requestBody.readBytes()
            val (svcType, sid, subSid) = match.destructured
            calls += Call(svcType.toInt(), sid.toLong(), subSid.toLong(), headers, body)
            val known = listOf("x-ticket", "x-yycookies", "x-passport").any { !headers[it].isNullOrEmpty() }
            if (!known) {
                reply(exchange, 401, "unknown user".toByteArray())
            } else {
                reply(exchange, 200, body)
            }
        } catch (e: Exception) {
            System.err.println("SvcRouterStandIn: $e")
            reply(exchange, 500, e.toString().toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        const val SETTING = "example.hosts.url"
        private val PATH = Regex("/(?:test-)?httprouter\\.example/rpc/svc/(\\d+)/(\\d+)/(\\d+)")
    }
}

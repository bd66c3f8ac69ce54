// Stand-in for the outside feedback server: a small HTTP server on 127.0.0.1 that takes the log
// uploads of the feedback SDK (multipart: the "nyy" description and the "file" zip) at
// /feedback.example/userFeedbackSec and /feedback-test.example/userFeedbackSec, keeps each upload
// and answers 200. start() points the app's *.example hosts at it through example.hosts.url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections

class FeedbackServerStandIn {

    /** One received upload: its form fields and its files (name to bytes). */
    class Upload(val fields: Map<String, String>, val files: Map<String, ByteArray>)

    private var server: HttpServer? = null
    val uploads: MutableList<Upload> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): FeedbackServerStandIn {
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
            serve(exchange)
        } catch (e: Exception) {
            System.err.println("FeedbackServerStandIn: $e")
            reply(exchange, 500, e.toString())
        } finally {
            exchange.close()
        }
    }

    private fun serve(exchange: HttpExchange) {
        run {
            val path = exchange.requestURI.rawPath
            val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            if (exchange.requestMethod != "POST" || path !in PATHS || !type.contains("boundary=")) {
                reply(exchange, 404, "not found")
                return
            }
            uploads += parse(exchange.requestBody.readBytes(), type.substringAfter("boundary=").trim('"'))
            reply(exchange, 200, """{"code":0,"message":"ok"}""")
        }
    }

    /** Splits a multipart/form-data body into its fields and files. */
    private fun parse(body: ByteArray, boundary: String): Upload {
        val text = String(body, Charsets.ISO_8859_1)
        val fields = LinkedHashMap<String, String>()
        val files = LinkedHashMap<String, ByteArray>()
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (fileName != null) {
                files[fileName] = content.toByteArray(Charsets.ISO_8859_1)
            } else {
                fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
        }
        return Upload(fields, files)
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val SETTING = "example.hosts.url"
        private val PATHS = listOf("/feedback.example/userFeedbackSec", "/feedback-test.example/userFeedbackSec")
    }
}

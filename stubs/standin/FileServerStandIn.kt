// Stand-in for the outside file servers (downloads and uploads of the file transfer SDK): a small
// HTTP server on 127.0.0.1. GET serves the files put() registered under their *.example url
// (honouring "Range: bytes=N-" with 206), POST to the upload host (upload.example) stores the body
// under its path and answers with the stored file's url; anything else is 404. start() points the
// app's *.example hosts at it through example.hosts.url.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap

class FileServerStandIn {

    private val files = ConcurrentHashMap<String, ByteArray>()
    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:${server!!.address.port}"

    /** Serves bytes at an https://name.example/path url. */
    fun put(url: String, bytes: ByteArray) {
        files[keyOf(url)] = bytes
    }

    /** What was uploaded to an https://name.example/path url, or null. */
    fun uploaded(url: String): ByteArray? = files[keyOf(url)]

    private fun keyOf(url: String): String {
        val uri = URI(url)
        return "/${uri.host}${uri.rawPath}"
    }

    fun start(): FileServerStandIn {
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
        exchange.use {
            val path = exchange.requestURI.rawPath
            if (exchange.requestMethod != "GET" && !path.startsWith("/$UPLOAD_HOST/")) {
                reply(exchange, 404, "not found".toByteArray())
                return
            }
            when (exchange.requestMethod) {
                "GET" -> {
                    val bytes = files[path]
                    if (bytes == null) {
                        reply(exchange, 404, "not found".toByteArray())
                        return
                    }
                    val from = exchange.requestHeaders.getFirst("Range")
                        ?.let { Regex("bytes=(\\d+)-").find(it)?.groupValues?.get(1)?.toInt() }
                    if (from != null && from in 1 until bytes.size) {
                        exchange.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
                        reply(exchange, 206, bytes.copyOfRange(from, bytes.size))
                    } else {
                        reply(exchange, 200, bytes)
                    }
                }
                "POST", "PUT" -> {
                    files[path] = exchange.requestBody.readBytes()
                    val host = path.removePrefix("/").substringBefore('/')
                    reply(exchange, 200, """{"code":0,"url":"https://$host${path.removePrefix("/$host")}"}""".toByteArray())
                }
                else -> reply(exchange, 405, ByteArray(0))
            }
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, bytes: ByteArray) {
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        const val SETTING = "example.hosts.url"
        const val UPLOAD_HOST = "upload.example"
    }
}
